/*
 * Pairs a template name with its data and info objects; omitted arguments get defaults.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

data class Item(
    val tplname: String = "",
    val tpldata: Tpldata = Tpldata(),
    val tplinfo: Tplinfo = Tplinfo()
)
