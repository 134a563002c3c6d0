package com.baidu.voice.assistant.hiboard.cards.hotlist

/**
 * 定义卡片展示数据数据结构
 */
data class HotListVO(
    var hotlistItems: MutableList<HotlistItem> = ArrayList(),
    var moreUrl: String = "",
    var skinColor: List<String> = emptyList(),
    var edgeColor:List<String> = emptyList(),
    var skinImg: String = "",
    val moreIconImg: String = "",
)
