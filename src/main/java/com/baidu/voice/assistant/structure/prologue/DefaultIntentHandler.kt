/*
 * Routes an incoming intent's url to the scheme dispatcher, but only for logged-in users. The url
 * comes from the "intent_extra_url" extra first; otherwise it falls back to the intent's data uri,
 * which is URL-decoded whole when its last path segment is "taskInfo".
 */
package com.baidu.voice.assistant.structure.prologue

import android.content.Intent
import android.text.TextUtils
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.login.AccountManager
import java.net.URLDecoder

object DefaultIntentHandler {

    const val TAG = "DefaultIntentHandler"

    fun onNewIntent(intent: Intent) {
        // Intents that arrive while logged out are logged and dropped, not kept for later.
        if (!AccountManager.isLogin()) {
            AppLogger.e("$TAG user is not login")
            return
        }
        var url = intent.getStringExtra("intent_extra_url")
        if (TextUtils.isEmpty(url)) {
            // Fall back to the intent data; "taskInfo" links carry an encoded url
            val data = intent.data
            when (data?.lastPathSegment) {
                "taskInfo" -> {
                    url = URLDecoder.decode(data.toString(), "UTF-8")
                }
                else -> {
                    url = data?.toString()
                }
            }
        }

       handleIntent(url)
    }

    private fun handleIntent(url : String?){
        // A null or empty url ends here with only a log line, e.g. when there is no extra and no
        // data.
        if (TextUtils.isEmpty(url)) {
            AppLogger.e("$TAG#handleIntent url is null")
            return
        }
        DuScheme.dispatchScheme(url)
    }
}
