/*
 * Maps a suitcase item from JSON keys that differ from its property names, and reduces such an
 * item to a smaller model.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a default, so keys absent from the JSON keep their defaults,
 * such as maxNumInBag of -1.
 */
data class SuitcaseGoodsModel(
        @SerializedName("resId") var id: String? = null,
        @SerializedName("resName") var name: String? = null,
        @SerializedName("resImg") var imgUrl: String? = null,
        @SerializedName("resNum") var num: Int? = null,
        @SerializedName("tabId") var type: String? = null,
        @SerializedName("power") var power: Int? = null,
        @SerializedName("luck") var lucky: Int? = null,
        @SerializedName("quality") var quality: Int? = null,
        @SerializedName("intro") var intro: String? = null,
        @SerializedName("property") var events: List<EventModel>? = null,
        @SerializedName("resStatus") var resStatus: ResStatus? = null,
        @SerializedName("maxNumInBag") var maxNumInBag: Int? = -1,
        var viewPosition: Int? = 0
)

/**
 * Passes id, imgUrl and events, with a literal 1 in place of num; name, stats and status are
 * dropped.
 */
fun createSimpleSuitcaseModelBy(model: SuitcaseGoodsModel) =
        SimpleSuitcaseGoodsModel(model.id, model.imgUrl, 1, model.events)
