/*
 * A DuAny item that carries tpldata, tplinfo and tplname; every constructor argument has a
 * default, so RecVo() builds an empty item.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny

class RecVo : DuAny {


    var tpldata: Tpldata
    var tplinfo: Tplinfo
    var tplname: String

    constructor(
        tpldata: Tpldata = Tpldata(),
        tplinfo: Tplinfo = Tplinfo(),
        tplname: String = ""
    ) {
        this.tpldata = tpldata
        this.tplinfo = tplinfo
        this.tplname = tplname
    }
}
