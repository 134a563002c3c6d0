/*
 * On each click of its view, this shared object passes one fixed string to the TtsManager
 * instance's setModelData.
 */
package com.baidu.voice.assistant.ui.webview

import android.view.View

import com.baidu.voice.assistant.sdk.tts.TtsManager

internal object TouchBodyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        TtsManager.getInstance().setModelData("searchresult_touchbody")
    }
}
