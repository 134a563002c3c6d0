package com.baidu.voice.assistant.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * surprise数据
 */
data class SurpriseActionData(
        @SerializedName("from")val from: String? = "",
        @SerializedName("timeStamp") val timeStamp: Long? = 0,
        @SerializedName("scene") val scene: String? = "",
        @SerializedName("token") val token: String? = "",
        @SerializedName("isToast") val isToast: Boolean? = false
)
