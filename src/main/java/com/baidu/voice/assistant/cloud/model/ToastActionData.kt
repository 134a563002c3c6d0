package com.baidu.voice.assistant.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * toast数据
 */
data class ToastActionData(
        @SerializedName("tpl_name")val tplName: String? = "",
        @SerializedName("tpl_data") val tplData: TplData? = TplData()
)
