/*
 * Reacts only to the end of speech, ignoring the other callbacks. It then removes the listener
 * held in the fragment's ttsDuringListener field and starts the model scene timer.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager

internal class ExitTravelDuringTtsListener(private val fragment: TimeTravelFragment) :
    TtsManager.TtsSubListener {

    override fun onSpeechStart(curText: String?) {

    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

    }

    override fun onSpeechFinish(curText: String?) {
        TtsManager.getInstance().removeTtsSubListener(fragment.ttsDuringListener)
        ModelSceneTimer.startTimer()
    }

    override fun onSpeechInterrupt(curText: String?) {

    }
}
