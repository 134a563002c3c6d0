/*
 * Source-retention annotation grouping the string values for text mode's type; only these
 * companion constants survive compilation, so code compares plain strings.
 */
package com.baidu.voice.assistant.textmode.fragment

/**
 * 文本模式类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TextModeType {
    companion object {
        const val MODE_TYPE_CHAT = "chat"
        const val MODE_TYPE_SEARCH = "search"
        const val MODE_TYPE_SEARCH_RESULT = "search_result"
        const val MODE_TYPE_REMIND = "remind"
        const val MODE_TYPE_DIRECTIVE = "directive"
        const val MODE_TYPE_DEFAULT = "default"
        const val MODE_TYPE_DEFAULT_LANDING = "default_landing"
    }
}
