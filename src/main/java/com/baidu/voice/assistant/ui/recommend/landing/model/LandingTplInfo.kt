/*
 * Gson model of landing template info that maps snake_case keys such as sub_category to
 * properties.
 */
package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * gr_ext stays a raw JsonElement; grExtStr, unannotated, binds only to a key named grExtStr.
 */
class LandingTplInfo(

    @SerializedName("ubc")
    var ubc: Int? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("category")
    var category: String? = null,

    @SerializedName("sub_category")
    var subCategory: String? = null,

    @SerializedName("gr_ext")
    var grExt: JsonElement? = null,

    var grExtStr: String? = null
)
