/*
 * Holds one chat message with optional dxx and user parts.
 */
package com.baidu.voice.assistant.textmode.model

/**
 * The id is nullable even though it defaults to 0.
 */
data class TextChatMsgVo(
    var id: Long? = 0,
    var time: String = "",
    var type: String = "",
    var dxx: DxxMsg? = null,
    var user: UserMsg? = null,
    var isNewSession: Boolean = false,
    var createTime: Long = 0L
)
