/*
 * Reads a reminder payload from the params' data object. It creates a notification card from the
 * timing, the content and the nested assistant action data, then shows the reminder red dot.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.reminder.AlarmReminderManager
import org.json.JSONObject

class RouterReiminderHandler {
    companion object {
        fun openReminderDialog(params: JSONObject?) {
            AppLogger.d("RouterReiminderHandler", "openReminderDialog: $params")
            if (params == null) {
                return
            }
            val dataJson = params.optJSONObject("data") ?: return
            // Absent keys become 0 or an empty string, so the card is still created when they are
            // missing.
            var timing = dataJson.optLong("timing")
            var content = dataJson.optString("content")
            var type = dataJson.optString("type")
            var advanceTime = dataJson.optLong("advance_time")
            var assistant_action_data = dataJson.optJSONObject("assistant_action")?.optJSONObject("data")
            // Stays empty text when there is no assistant_action.data object.
            var data: String = ""
            assistant_action_data?.let {
                data = it.toString()
            }
            AlarmReminderManager.createNotifyCard(timing, content, data)
            AlarmReminderManager.showReminderRedDot()
        }
    }
}
