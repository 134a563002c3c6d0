/*
 * Generic Gson response envelope holding status, message, log id and timestamp beside a payload of
 * type T; any field missing from the JSON stays null.
 */
package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.annotations.SerializedName

data class BaseModel<T>(
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("msg")
    var msg: String? = null,
    @SerializedName("logid")
    var logId: String? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @SerializedName("data")
    var data: T? = null
)
