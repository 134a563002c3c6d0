/*
 * A source-retained string annotation limits landing-origin values to four constants, and get
 * turns any raw string into one of them.
 */
package com.baidu.voice.assistant.ui.webview

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(OpenLandingFrom.ONLY_TEXT, OpenLandingFrom.AUTHOR, OpenLandingFrom.RECOMMEND, OpenLandingFrom.SEARCH_RESULT)
annotation class OpenLandingFrom {
    companion object {
        const val RECOMMEND: String = "recommend"
        const val AUTHOR: String = "author"
        const val ONLY_TEXT: String = "only_text"
        const val SEARCH_RESULT: String = "search_result"

        /**
         * Any string other than author, only_text or search_result falls back to RECOMMEND,
         * including an empty string, so the result is always one of the four constants.
         */
        fun get(type: String): String {
            return when (type) {
                AUTHOR -> AUTHOR
                ONLY_TEXT -> ONLY_TEXT
                SEARCH_RESULT -> SEARCH_RESULT
                else -> RECOMMEND
            }
        }
    }
}
