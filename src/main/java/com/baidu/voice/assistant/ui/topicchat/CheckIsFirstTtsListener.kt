/*
 * Reacts when the TTS engine finishes speaking in the "babysitter_firstentry" scene: it clears the
 * view's first-entry flag, unregisters the view's babysit listener, and moves the view on to age
 * selection or the guide.
 */
package com.baidu.voice.assistant.ui.topicchat

import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager

internal class CheckIsFirstTtsListener constructor(private val runnable: CheckIsFirstRunnable) : TtsManager.TtsSubListener {
    override fun onSpeechStart(event: String?) {
    }

    override fun onSpeechFinish(event: String?) {
        if (ModelSceneManager.getCurSceneTag().equals("babysitter_firstentry")) {
            runnable.view.isBabysitFirstEnter = false
            TtsManager.getInstance().removeTtsSubListener(runnable.view.babySitTtsSubListener)
            runnable.view.selectAgeOrStartGuide()
        }
    }

    override fun onSpeechInterrupt(event: String?) {

    }
}
