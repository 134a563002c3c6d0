/*
 * Gson fills this from snake_case JSON keys. Every field has a default, so Kotlin emits a
 * no-argument constructor, and keys absent from the JSON keep their empty values.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

import com.google.gson.annotations.SerializedName

data class NaActionData(
    @SerializedName("item_list")
    val itemList: List<Item> = ArrayList(),
    @SerializedName("skin_color")
    val skinColor: List<String> = emptyList(),
    @SerializedName("edge_color")
    val edgeColor: List<String> = emptyList(),
    @SerializedName("skin_img")
    val skinImg: String = ""
)
