/*
 * Runs a callback once speech finishes and ignores the other speech events.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.sdk.tts.TtsManager

/**
 * 播报结束后移除监听并回调
 */
internal class TravelTtsSpeakListener (private val finish: () -> Unit) : TtsManager.TtsSubListener {
    override fun onSpeechFinish(curText: String?) {
        // The listener removes itself before calling finish, so it fires at most once per
        // registration, and a listener that finish registers is not removed.
        TtsManager.getInstance().removeTtsSubListener(this)
        finish.invoke()
    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

    }

    override fun onSpeechStart(curText: String?) {

    }

    override fun onSpeechInterrupt(curText: String?) {

    }
}
