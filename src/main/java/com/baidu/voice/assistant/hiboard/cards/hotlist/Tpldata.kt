/*
 * Holds one hot-list entry's fields as read from JSON with Gson.
 */
package com.baidu.voice.assistant.hiboard.cards.hotlist

import com.google.gson.annotations.SerializedName

/**
 * Only indexImg takes its value from a differently named JSON key, index_img.
 */
data class Tpldata(
    val index: Int = 0,
    @SerializedName("index_img")
    val indexImg: String = "",
    val hotTags: Int = 0,
    val heatScore: String = "",
    val cardTitle: String = "",
    val url: String = ""
) {

}
