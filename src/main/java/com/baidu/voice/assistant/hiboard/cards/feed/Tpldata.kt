package com.baidu.voice.assistant.hiboard.cards.feed

import com.google.gson.annotations.SerializedName

/**
 * One feed card's content: its text, picture, source, video duration (blank for articles) and
 * the page it opens. Every field has a default for absent keys.
 */
data class Tpldata(
    @SerializedName("content") val content: String = "",
    @SerializedName("img") val img: String = "",
    @SerializedName("source") val source: String = "",
    @SerializedName("duration") val duration: String = "",
    @SerializedName("landing_url") val landingUrl: String = ""
)
