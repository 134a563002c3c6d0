/*
 * Tells the page in HalfWebView that text-to-speech has finished. This happens only while the
 * layout is VISIBLE and isSearch is false. Start, progress and interrupt events are ignored.
 */
package com.baidu.voice.assistant.ui.webview

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager

class HalfWebViewTtsSubListener(private val layout: HalfWebViewLayout) : TtsManager.TtsSubListener {

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
    }

    override fun onSpeechFinish(curText: String?) {
        if (!layout.isSearch && layout.visibility == View.VISIBLE) {
            layout.findViewById<HalfWebView>(R.id.halfwebview).sendFinishTTSToWeb()
        }
    }

    override fun onSpeechInterrupt(curText: String?) {
    }

    override fun onSpeechStart(curText: String?) {
    }

}
