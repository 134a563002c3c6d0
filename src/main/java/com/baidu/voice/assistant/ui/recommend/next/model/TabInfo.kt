/*
 * Pairs a current tab id with a list of Tab entries; the list defaults to empty.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

data class TabInfo (
    val current_tab_id:String = "",
    val tab_list:List<Tab> = emptyList()
)
