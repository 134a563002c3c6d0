/*
 * Holds one main tab's id, type, name and two image strings, with a mutable selection flag.
 */
package com.baidu.voice.assistant.ui.mall.model

data class MainTab(
    val typeId: Int = -1,
    val type :String = "",
    val typeName : String = "",
    val check_img : String = "",
    val uncheck_img : String = "",
    var isSelect : Boolean = false
)
