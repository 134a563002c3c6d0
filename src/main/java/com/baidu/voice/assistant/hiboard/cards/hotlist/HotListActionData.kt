/*
 * Holds hot-list card data read from JSON by Gson: its items, a "more" link, and colour and image
 * settings.
 */
package com.baidu.voice.assistant.hiboard.cards.hotlist

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys give empty lists and strings, and itemList stays
 * mutable after parsing.
 */
data class HotListActionData(
    @SerializedName("item_list") val itemList: MutableList<HotlistItem> = mutableListOf(),
    @SerializedName("more_url") val moreUrl: String = "",
    @SerializedName("skin_color") val skinColor: List<String> = listOf(),
    @SerializedName("edge_color") val edgeColor: List<String> = listOf(),
    @SerializedName("skin_img") val skinImg: String = "",
    @SerializedName("more_icon_img") val moreIconImg: String = ""
)
