/*
 * Holds one mall goods item as a data record in which only the count and selection state can
 * change after construction.
 */
package com.baidu.voice.assistant.ui.mall.model

/**
 * Every property has a default, so it can be built from partial data; changing resNum or isSelect
 * also changes equals and hashCode.
 */
data class GoodsModel(
    val resId: Int = 0,
    val resName: String = "",
    val scene: String = "",
    var resNum: Int = 0,
    val quality: String = "",
    val clickToast: String = "",
    val resImg: String = "",
    val mainTypeId: Int = -1,
    val subTypeId: Int = -1,
    val type: String = "",
    val isMaterial: Boolean = false,
    val isGiftPack: Boolean = false,
    val updateVersion: String = "",
    val modelInfo: ModelInfo? = null,
    val store: Store = Store(),
    var isSelect: Boolean = false
)
