/*
 * Holds a model's id, name and owning typeId, all mutable with zero or empty defaults.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DepotModelInfoBean(
    var id:Int = 0,
    var typeId:Int = 0,
    var name:String = "",
)
