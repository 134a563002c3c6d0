/*
 * Holds six read-only nullable item strings, each null by default.
 */
package com.baidu.voice.assistant.ui.travel.model

data class ItemNa(
    val item_icon: String? = null,
    val item_name: String? = null,
    val item_instruction: String? = null,
    val item_quality: String? = null,
    val item_tips: String? = null,
    val share_msg: String? = null
)
