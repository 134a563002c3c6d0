/*
 * Carries a from string, an Item list and a TabInfo, defaulting empty.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

data class NaActionData (
    var from: String = "",
    var item_list: List<Item> = emptyList(),
    var tab_info: TabInfo = TabInfo()
)
