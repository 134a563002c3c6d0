/*
 * Holds one new-goods record whose fields default to zero, empty, false or null; only resNum stays
 * mutable afterwards.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DepotNewGoodsBean(
        val resId: Int = 0,
        val resName: String = "",
        var resNum: Int = 0,
        val quality: String = "",
        val resImg: String = "",
        val resUrl: String = "",
        val typeId: Int = 0,
        val isMaterial: Boolean = false,
        val modelInfo: DepotModelInfoBean? = null
)
