/*
 * Gson fills suitlist from the JSON key elementInfos, and it stays null when that key is absent.
 */
package com.baidu.voice.assistant.ui.decoration.bean

import com.google.gson.annotations.SerializedName

/**
 * desc : 房间素材套装列表
 *
 */
class SuitBean {
    @SerializedName(value = "elementInfos")
    var suitlist: List<MaterialBean>? = null
}
