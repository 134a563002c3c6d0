/*
 * Waits for speech to finish, then unregisters the listener held in the shared reference and
 * starts the fragment's TTS and top-bar animation.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.sdk.tts.TtsManager

import kotlin.jvm.internal.Ref

internal class InitAfterTtsDataListener(
    private val fragment: TimeTravelFragment,
    private val ttsListener: Ref.ObjectRef<TtsManager.TtsSubListener>
) : TtsManager.TtsSubListener {

    override fun onSpeechStart(curText: String?) {

    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

    }

    override fun onSpeechFinish(curText: String?) {
        // 播放TTS完成后开启动画
        TtsManager.getInstance().removeTtsSubListener(ttsListener.element)
        fragment.startTtsAndTopBarAnim()
    }

    override fun onSpeechInterrupt(curText: String?) {

    }
}
