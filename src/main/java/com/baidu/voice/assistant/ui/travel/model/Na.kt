/*
 * Wraps a payload of any type with an id and a sequence number that defaults to -1.
 */
package com.baidu.voice.assistant.ui.travel.model

data class Na<T>(
    val seq_num: Int = -1,
    val id: String? = "",
    val data: T? = null
)
