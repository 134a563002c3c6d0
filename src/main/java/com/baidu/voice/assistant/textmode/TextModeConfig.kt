/*
 * Holds global switches for text mode. Setting isAutoPlayTts also tells TtsManager to clear TTS
 * whenever auto-play is turned off.
 */
package com.baidu.voice.assistant.textmode

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager

object TextModeConfig {
    //是否提交到文本交互 由语音交互点击文本交互
    const val SP_KEY_IS_FROM_TEXT_MODE = "is_from_text_mode"
    //默认非自动播报
    var isAutoPlayTts: Boolean = false
        set(value) {
            field = value
            //非自动播报时清除tts
            TtsManager.getInstance().setClearTts(!value)
            AppLogger.d("TextModeConfig", "isAutoPlayTts $value")
        }
    var enableAntiPornCheck: Boolean = false
}
