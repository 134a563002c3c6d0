/*
 * Immutable value holder whose fields default to zero, an empty string and an empty list.
 */
package com.baidu.voice.assistant.ui.mall.model

data class GiftPackInfo(
    val maxValue: Int = 0,
    val animName: String = "",
    val resInPackage: List<String> = emptyList()
)
