package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

/**
 * 奖励中的金币
 */
data class CompensateCoins(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("res_img")
    var resImg: String? = null,
    @SerializedName("res_num")
    var resNum: Int? = null
)
