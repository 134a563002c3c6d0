/*
 * Outer envelope whose nullable data holds a DecorBizDataDTO<T> of typed actions.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DecorBaseBean<T>(
    val status: Int = 0,
    val msg: String = "",
    val logid: String = "",
    val timestamp: String = "",
    val data: DecorBizDataDTO<T>? = null
)
