/*
 * Generic action whose payload of type T is nullable and defaults to null.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DecorAction<T>(
    val id: String = "",
    val seq_num: Int = 0,
    val data: T? = null
)
