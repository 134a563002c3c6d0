/*
 * Data class describing one depot type: its id, name, default element, model depth and status
 * flags, plus an optional nested bag.
 */
package com.baidu.voice.assistant.ui.decoration.bean

/**
 * Every property is mutable and has a default, so a no-argument instance can be built; myBag stays
 * null unless set.
 */
data class DepotInfoBean(
    var typeId: Int = 0,
    var typeName: String ="",
    var defaultEle: Int = 0,
    var cleanAttribute: Boolean = false,
    var isFull: Boolean = false,
    var modelDepth: Int = 0,
    var hasNew: Boolean = false,
    var myBag: DepotMyBag? = null,

)
