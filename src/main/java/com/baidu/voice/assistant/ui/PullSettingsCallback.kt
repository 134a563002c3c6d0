/*
 * Parses a settings pull response into its "status" and optional "data" object, then posts success
 * or failure handling to the activity's UI thread; with no activity attached, nothing is posted.
 */
package com.baidu.voice.assistant.ui

import com.baidu.voice.assistant.ui.settings.PreferenceManager
import org.json.JSONObject

class PullSettingsCallback(val fragment: HomeFragment) : PreferenceManager.PullCallback {

    override fun onSuccess(response: String) {
        val json = JSONObject(response)
        val switchJson = json.optJSONObject("data")
        val status = json.optInt("status")

        // Set before the status is checked, so a response with a nonzero status still counts as
        // pulled.
        fragment.isPullSettingsSuccess = true
        fragment.activity?.runOnUiThread(PullSettingsSuccessRunnable(this, status, switchJson))
    }

    override fun onFail(e: Exception) {
        fragment.activity?.runOnUiThread(PullSettingsFailRunnable(this))
    }
}
