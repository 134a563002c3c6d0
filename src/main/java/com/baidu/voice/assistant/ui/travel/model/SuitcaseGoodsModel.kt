package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.a.c

/**
 * viewPosition alone has no key annotation, and maxNumInBag defaults to -1 rather than null.
 */
data class SuitcaseGoodsModel(
        @c("resId") var id: String? = null,
        @c("resName") var name: String? = null,
        @c("resImg") var imgUrl: String? = null,
        @c("resNum") var num: Int? = null,
        @c("tabId") var type: String? = null,
        @c("power") var power: Int? = null,
        @c("luck") var lucky: Int? = null,
        @c("quality") var quality: Int? = null,
        @c("intro") var intro: String? = null,
        @c("property") var events: List<EventModel>? = null,
        @c("resStatus") var resStatus: ResStatus? = null,
        @c("maxNumInBag") var maxNumInBag: Int? = -1,
        var viewPosition: Int? = 0
)

/**
 * Count is always 1 regardless of model.num, and name, stats and resStatus are not carried over.
 */
fun createSimpleSuitcaseModelBy(model: SuitcaseGoodsModel) =
        SimpleSuitcaseGoodsModel(model.id, model.imgUrl, 1, model.events)
