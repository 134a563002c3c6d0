/*
 * Returns the end duration as the frame count TtsManager gives for 1480.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.sdk.tts.TtsManager

/**
 * 结束时长
 */
internal object TravelEndTimeProvider : () -> Float {
    override fun invoke(): Float {
        return TtsManager.getInstance().getFrameByTime(1480)
    }
}
