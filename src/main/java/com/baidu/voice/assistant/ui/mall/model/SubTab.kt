/*
 * Sub-tab data with two image strings; isSelect and isImg are mutable and, as constructor
 * properties, take part in equals.
 */
package com.baidu.voice.assistant.ui.mall.model

data class SubTab(
    val typeId: Int = -1,
    val typeName: String = "",
    val check_img : String = "",
    val uncheck_img : String = "",
    var isSelect: Boolean = false,
    var isImg :  Boolean = true

)
