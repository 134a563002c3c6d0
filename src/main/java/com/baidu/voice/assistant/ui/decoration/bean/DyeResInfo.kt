/*
 * Describes a garment with its type, image, colour and dyeing rules; only resNum, its quantity,
 * can change after construction.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DyeResInfo(
    val resId: Int=0,  //服饰id
    val typeId: Int=0,  //服装类型id
    val resImg: String="",  //图片（展示用）
    val resColor: String="",  //服饰颜色
    var resNum: Int=0,  //服装数量
    val dyeingRule: List<DyeingRule> = emptyList()
)
