package com.baidu.voice.assistant.cloud.model

import com.google.gson.a.c
import com.google.gson.i
import com.google.gson.k

/**
 * Every field is nullable despite having a default, so readers must still handle null for each
 * one.
 */
data class AwardActionData(
    @c("resId") val resId: Int? = 0,
    @c("resNum") val resNum: Int? = 0,
    @c("resName") val resName: String? = "",
    @c("resType") val resType: String? = "",
    @c("typeId") val typeId: Int? = 0,
    @c("typeName") val typeName: String? = "",
    @c("description") val description: String? = "",
    @c("quality") val quality: String? = "",
    @c("isManual") val isManual: Boolean? = false,
    @c("resImg") val resImg: String? = "",
    @c("modelInfo") val modelInfo: i? = k()
)
