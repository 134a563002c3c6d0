/*
 * Pairs a clothing type's id and name with an optional dye bag, which defaults to null.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DyeClothData(
    val typeId: Int=0,  //服装类型id
    val typeName: String="",  //服装类型名称
    val myBag: MyDyeBag?=null
)
