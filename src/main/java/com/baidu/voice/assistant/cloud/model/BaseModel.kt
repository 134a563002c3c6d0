/*
 * Generic response envelope: status, message and log fields around a data payload of type T.
 */
package com.baidu.voice.assistant.cloud.model

data class BaseModel<out T>(
    val status: Int = -1,
    val msg: String = "",
    val logid: String = "",
    val timestamp: String = "",
    val data: T? = null
)
