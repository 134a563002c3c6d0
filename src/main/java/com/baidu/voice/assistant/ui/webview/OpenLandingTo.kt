/*
 * A source-only string annotation limits landing destinations to three constants, and get turns
 * raw input into one of them.
 */
package com.baidu.voice.assistant.ui.webview

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(OpenLandingTo.SHORT_VIDEO, OpenLandingTo.MINI_VIDEO, OpenLandingTo.SEARCH_LANDING)
annotation class OpenLandingTo {
    companion object {
        const val SHORT_VIDEO: String = "short_video"
        const val MINI_VIDEO: String = "mini_video"
        const val SEARCH_LANDING: String = "search_landing"

        /**
         * Unmatched input becomes SEARCH_LANDING, so "video" returns "search_landing".
         */
        fun get(type: String): String {
            return when (type) {
                SHORT_VIDEO -> SHORT_VIDEO
                MINI_VIDEO -> MINI_VIDEO
                else -> SEARCH_LANDING
            }
        }
    }
}
