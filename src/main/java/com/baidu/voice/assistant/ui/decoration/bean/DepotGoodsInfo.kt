package com.baidu.voice.assistant.ui.decoration.bean

/**
 * 道具背包内每个道具信息已经道具的拥有量
 * @param
 * resId 物品id,
 * resName 物品名称,
 * resNum 物品拥有数量,
 * isMaterial 是否为素材,
 * clickToast 点击提示语,
 * resImg 物品icon地址,
 * locked 是否能使用，true：不能使用，false：可使用,
 * typeId 物品类型,
 * modelInfo 装扮或弹幕样式的使用信息
 */
data class DepotGoodsInfo(
    val resId: Int = 0,
    val resName: String = "",
    val resNum: Int = 0,
    val quality: String = "",
    val clickToast: String = "",
    val resImg: String = "",
    val locked: Boolean = false,
    val typeId: Int = 0,
    val isMaterial: Boolean = false,
    val isPackaged: Boolean = false,
    val modelInfo: DepotModelInfoBean? = null
)
