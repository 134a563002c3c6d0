/*
 * Data holder of msg, newCuid and triggerReason, defaulting to empty strings and zero.
 */
package com.baidu.voice.assistant.ui.login

data class KickOutMsg(
    val msg: String = "",
    val newCuid: String = "",
    val triggerReason: Int = 0
)
