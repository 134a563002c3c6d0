/*
 * Holds a sub-tab's goods in the mutable resInfos list plus display flags; defaultEle is the only
 * var, and typeId defaults to -1.
 */
package com.baidu.voice.assistant.ui.mall.model

data class SubTabItem(
    val typeId: Int = -1,
    val typeName: String = "",
    val scene: String = "",
    var defaultEle: Int = 0,
    val isFull: Boolean = false,
    val modelDepth: Int = 0,
    val hasNew: Boolean = false,
    val resInfos: MutableList<GoodsModel> = mutableListOf(),
    val moreUrl: String = ""
)
