/*
 * Pairs a Tpldata and Tplinfo with a tplname, all defaulting to empty values.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

data class Item(
    var tpldata: Tpldata = Tpldata(),
    var tplinfo: Tplinfo = Tplinfo(),
    var tplname: String = ""
)
