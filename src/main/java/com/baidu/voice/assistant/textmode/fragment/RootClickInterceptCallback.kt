/*
 * Intercepts model clicks on the fragment root: touch events go to handleModeClick, others count
 * as blank clicks in default mode, and every click is consumed.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.sdk.tts.ModelClickManager
import org.json.JSONObject

class RootClickInterceptCallback(private val fragment: TextModeFragment) : ModelClickManager.ModelClickInterceptCallback {
    override fun onInterceptModelClick(name: String, params: String): Boolean {
        // params must be valid JSON; a missing name yields an empty string, which takes the
        // non-touch branch.
        val eventId = JSONObject(params).optString("name")
        if (!eventId.startsWith("touch")) {
            if (fragment.mCurrentMode == "default") {
                fragment.ubcClick("blank")
            }
        } else {
            fragment.handleModeClick()
        }

        // 禁止再将此次点击响应，传递给下一层
        return true
    }
}
