/*
 * Gson model of a landing response: layout, a "more" link and an item list, each null when its key
 * is absent.
 */
package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.annotations.SerializedName

class LandingModel(

    @SerializedName("layout")
    var layout: String? = null,

    @SerializedName("more_url")
    var moreUrl: String? = null,

    @SerializedName("item_list")
    var itemList: List<LandingItemModel>? = null

)
