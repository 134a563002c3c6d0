package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

/**
 * 照片获取地点信息
 */
data class GetPlace(
    @SerializedName("belongs")
    var belongs:String ?=null,
    @SerializedName("placeName")
    var placeName:String ?=null
)
