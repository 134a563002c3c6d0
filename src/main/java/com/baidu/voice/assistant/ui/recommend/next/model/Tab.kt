/*
 * Holds one tab's selection flag, type id, type name and url.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

data class Tab (
    val is_selected:Boolean = false,
    val type_id:String = "",
    val type_name:String = "",
    val url:String = ""
)
