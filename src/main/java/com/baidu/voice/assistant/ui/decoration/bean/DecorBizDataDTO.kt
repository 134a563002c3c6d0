/*
 * Groups a business name with a list of DecorAction<T>, empty by default.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DecorBizDataDTO<T>(
    val business: String = "",
    val actions: List<DecorAction<T>> = listOf()
)
