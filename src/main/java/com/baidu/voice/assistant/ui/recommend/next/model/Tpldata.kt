/*
 * Holds a flat record of string, list, JSON and integer fields; only broadcast_url is mutable and
 * nullable, so it alone can change after construction.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

import org.json.JSONObject

/**
 * Every property has a default, so callers may pass any subset as named arguments.
 */
data class Tpldata(
    val content: String = "",
    val img: String = "",
    val landing_url: String = "",
    var broadcast_url: String? = "",
    val source: String = "",
    val content_type: String = "",
    val type_color: String = "",
    val tag: String = "",
    val type: String = "",
    val title: String = "",
    val duration: String = "",
    val dislikeList: List<Map<String, String>> = listOf(),
    val dislikePrefixList: JSONObject = JSONObject(),
    val index: Int = 0,
    val hotTags: Int = 0,
    val heatScore: String = "",
    val cardTitle: String = "",
    val url: String = ""
) {

}
