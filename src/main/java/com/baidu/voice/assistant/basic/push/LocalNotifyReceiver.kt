/*
 * Turns a local reminder broadcast into a simulated notification tap. The receiver reads the
 * reminder's text, time and model data from intent extras, escapes them into a nested JSON route
 * string, and passes it to PushCenter as if a push notification had been clicked.
 */
package com.baidu.voice.assistant.basic.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.baidu.voice.assistant.structure.push.PushCenter

class LocalNotifyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.baidu.android.assistant.action.CREATE_NOTIFY") {
            return
        }

        // Missing time defaults to 0 and is inserted unquoted as a JSON number.
        val timing = intent.getLongExtra("INTENT_EXTRA_TIME", 0L)
        // Escaped twice because content sits two string levels deep; a quote becomes \\\" after
        // both passes.
        val content = escapeJson(escapeJson(intent.getStringExtra("INTENT_EXTRA_CONTENT") ?: ""))
        intent.getStringExtra("INTENT_EXTRA_TYPE")
        intent.getLongExtra("INTENT_EXTRA_ADVANCE_TIME", 0L)
        // Escaped once, since it is inserted unquoted as the inner data object.
        val modelData = intent.getStringExtra("INTENT_EXTRA_MODEL_DATA") ?: ""

        /* ktlint-disable max-line-length */
        val notificationDetail = "{\"url\":\"duxiaoxiaoapp:\\/\\/router\\/showTask?params={\\\"seq_num\\\":0,\\\"id\\\":\\\"task\\\",\\\"data\\\":{\\\"content\\\":\\\"$content\\\",\\\"timing\\\":$timing,\\\"assistant_action\\\":{\\\"seq_num\\\":0,\\\"id\\\":\\\"assistant\\\",\\\"data\\\":${escapeJson(modelData)}}}}\"}"
        /* ktlint-enable max-line-length */

        PushCenter.onNotificationClicked(context, "", "", notificationDetail)
    }

    /**
     * Backslashes are doubled first so those added before quotes are not doubled again.
     */
    private fun escapeJson(s: String): String = s.replace("\\", "\\\\").replace("\"", "\\\"")

    data class ModelData(
        val modelcontrol: List<List<Modelcontrol>>,
        val tag: String
    )

    data class Modelcontrol(
        val action: String,
        val repeat: String,
        val startTime: Int,
        val taskFlag: Int,
        val time: String,
        val tts: String,
        val type: Int
    )
}
