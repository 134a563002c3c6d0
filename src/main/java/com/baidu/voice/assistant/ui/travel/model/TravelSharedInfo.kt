/*
 * Groups a required integer type with optional bubble text, card text and card image strings.
 */
package com.baidu.voice.assistant.ui.travel.model

data class TravelSharedInfo(
        val type: Int,
        val bubbleText: String? = null,
        val cardText: String? = null,
        val cardImage: String? = null
)
