package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

/**
 * 是否包含激励信息
 */
data class HaveReward(
    @SerializedName("im_havereward")
    var isHaveReward:Boolean ?=false
)
