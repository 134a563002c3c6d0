/*
 * Holds one item's template metadata: fixed descriptive strings, raw JSON extension data, and
 * mutable mode and play-status fields.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

import com.google.gson.JsonElement

/**
 * The last three fields are var, so any holder of this instance sees changes to them.
 */
data class Tplinfo(
    val category: String = "",
    val gr_ext: JsonElement? = null,
    val attention: String = "",
    val id: String = "",
    val sub_category: String = "",
    val ubc: Int = 1,
    var isChangeMode: Boolean = false,
    var changeMode: String = "REC_MODE",
    var playStatus: String = "UNKNOW_STATUS"
)
