/*
 * Applies pulled settings on the UI thread, or tells the fragment they could not be handled.
 */
package com.baidu.voice.assistant.ui

import com.baidu.voice.assistant.request.CommandPrase
import org.json.JSONObject

internal class PullSettingsSuccessRunnable(
    private val callback: PullSettingsCallback,
    private val status: Int,
    private val switchJson: JSONObject?
) : Runnable {

    override fun run() {
        // optInt yields 0 when "status" is absent, so a response with only "data" is still parsed
        // as commands.
        if (status == 0 && switchJson != null) {
            CommandPrase.parseCommand(null, switchJson, null)
        } else {
            callback.fragment.handleSettings(false)
        }
    }
}
