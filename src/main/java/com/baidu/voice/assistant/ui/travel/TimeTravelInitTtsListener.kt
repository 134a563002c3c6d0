/*
 * Passes TTS animation progress and completion for time travel to the fragment's handlers.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.tts.Unitityview

/**
 * 初始化TTS播放动作监听
 */
internal class TimeTravelInitTtsListener (private val fragment: TimeTravelFragment) :
    TtsManager.UnityAnimListener {

    override fun onPlayTimeTravelProgress(
        type: Unitityview.AnimatorTypeEnum,
        progress: Float
    ) {
        fragment.handleTtsActionProgress(type, progress)
    }

    override fun onPlayTimeTravelCompleted(type: Unitityview.AnimatorTypeEnum) {
        // The flag is cleared before the end handler runs, so that handler and later model-click
        // checks see that TTS is no longer playing.
        fragment.isPlayingTts = false
        fragment.handleTtsActionEnd(type)
    }
}
