/*
 * Pairs the tpldata and tplinfo JSON objects of one landing item.
 */
package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equality compares both fields.
 */
data class LandingItemModel(
    @SerializedName("tpldata")
    var tplData: LandingTplData? = null,
    @SerializedName("tplinfo")
    var tplInfo: LandingTplInfo? = null
)
