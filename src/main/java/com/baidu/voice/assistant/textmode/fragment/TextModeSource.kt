/*
 * Source-retention annotation: only the companion's string tags for where text mode was opened
 * from remain usable at runtime.
 */
package com.baidu.voice.assistant.textmode.fragment

/**
 * 文本模式来源
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TextModeSource {
    companion object {
        const val SOURCE_LANDING = "landing"
        const val SOURCE_HOME = "home"
        const val SOURCE_SWAN = "swan"
        const val SOURCE_TEXT_CHAT = "text_chat"
    }
}
