package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

/**
 * 一些通用属性
 */
open class CompensateCommonInfo(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null
)
