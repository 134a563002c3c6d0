/*
 * Pairs an act_name with a nullable new_res that defaults to null.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DyeAllResultBean(
        val act_name: String  = "",
        val new_res: DyeNewCloth? = null
)
