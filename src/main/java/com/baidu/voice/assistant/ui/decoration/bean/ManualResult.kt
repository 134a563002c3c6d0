/*
 * Every string property defaults to empty; newResInfo is nullable and defaults to null.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class ManualResult(
        val act_name: String = "",
        val resId: String = "",
        val typeId: String = "",
        val fr: String = "",
        val newResInfo: DepotNewGoodsBean? = null
)
