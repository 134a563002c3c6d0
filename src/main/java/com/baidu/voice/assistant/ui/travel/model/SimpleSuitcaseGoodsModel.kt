/*
 * Holds one goods entry: id, optional image URL, mutable count and related events.
 */
package com.baidu.voice.assistant.ui.travel.model

data class SimpleSuitcaseGoodsModel(
    val id: String?,
    val imgUrl: String? = null,
    var num: Int,
    val events: List<EventModel>?
)
