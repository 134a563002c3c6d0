package com.baidu.voice.assistant.textmode.model

import com.google.gson.annotations.SerializedName

/**
 * 反低俗功能
 */
data class AntiPornResDto(
    @SerializedName("switch")
    val switch: Boolean? = false,
    @SerializedName("anti_porn_query_idx_list")
    val antiPornQueryIdxList: List<Int>? = emptyList(),
)
