package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.a.c

/**
 * Every field defaults to null, so any key absent from the response leaves it null.
 */
data class BaseModel<T>(
    @c("status")
    var status: Int? = null,
    @c("msg")
    var msg: String? = null,
    @c("logid")
    var logId: String? = null,
    @c("timestamp")
    var timestamp: String? = null,
    @c("data")
    var data: T? = null
)
