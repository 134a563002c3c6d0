/*
 * Holds depot data read with Gson; every field is nullable and starts as null when its key is
 * absent.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class SuitcaseDepotInfoModel(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("version")
    var version: String? = null,
    @SerializedName("myBag")
    var goodsData: List<SuitcaseGoodsModel>? = null,
    @SerializedName("storeTab")
    var storeTab: String? = null
)
