/*
 * Holds feed template metadata read from JSON by Gson, with each property tied to its snake_case
 * key.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values, and gr_ext stays
 * raw JSON.
 */
data class Tplinfo(
    @SerializedName("ubc") val ubc: Int = 1,
    @SerializedName("id") val id: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("sub_category") val subCategory: String = "",
    @SerializedName("attention") val attention: String = "",
    @SerializedName("gr_ext") val grExt: JsonElement? = JsonObject()
)
