/*
 * Describes a new garment's id, display image, name and colour, plus the dyeing rules that apply
 * to it.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DyeNewCloth(
    val newResId: Int=0,  //新服装id
    val newResImg: String="",  //图片（展示用）
    val newResName: String="",  //服装名称
    val newResColor: String="",  //服装颜色
    val dyeingRule: List<DyeingRule> = emptyList()
)
