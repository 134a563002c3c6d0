/*
 * Holds a guide action read from JSON, each property bound to the snake_case key in its
 * annotation.
 */
package com.baidu.voice.assistant.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin also emits a no-argument constructor.
 */
data class GuideActionData(
    @SerializedName("word")
    val word: String? = "",
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("query")
    var query: String = "",
    @SerializedName("search_more")
    var searchMore: Int = 0,
    @SerializedName("element_id")
    val elementId: Int? = 0,
    @SerializedName("skill")
    val skill: String? = "",
    @SerializedName("need_loupe")
    val needLoupe: Int? = 0
)
