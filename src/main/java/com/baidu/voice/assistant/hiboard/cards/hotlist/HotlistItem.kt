/*
 * One hotlist entry: a template name and its Tpldata, both defaulted.
 */
package com.baidu.voice.assistant.hiboard.cards.hotlist

data class HotlistItem(
        val tplname: String = "",
        val tpldata: Tpldata = Tpldata()
)
