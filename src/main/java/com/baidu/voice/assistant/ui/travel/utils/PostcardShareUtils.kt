/*
 * Holds the share slogans for travel postcards, read from string resources of the application.
 */
package com.baidu.voice.assistant.ui.travel.utils

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ApplicationDelegate

object PostcardShareUtils {
    /**
     * Built on first access, so the application returned by ApplicationDelegate must be available
     * by then. The five strings are read once and kept for later calls.
     */
    val mShareSlogans: List<String> by lazy {
        arrayListOf<String>(
            ApplicationDelegate.getApplication().getString(R.string.travel_post_card_share_text1),
            ApplicationDelegate.getApplication().getString(R.string.travel_post_card_share_text2),
            ApplicationDelegate.getApplication().getString(R.string.travel_post_card_share_text3),
            ApplicationDelegate.getApplication().getString(R.string.travel_post_card_share_text4),
            ApplicationDelegate.getApplication().getString(R.string.travel_post_card_share_text5)
        )
    }
}
