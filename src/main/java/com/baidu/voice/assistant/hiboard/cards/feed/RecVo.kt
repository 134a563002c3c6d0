package com.baidu.voice.assistant.hiboard.cards.feed

/**
 * One hi-board feed item as FeedHolder binds it.
 */
data class RecVo(
    val tplname: String = "",
    val tpldata: Tpldata = Tpldata(),
    val tplinfo: Tplinfo = Tplinfo()
)
