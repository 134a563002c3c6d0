/*
 * Pairs a guest message with the host reply, each with its own timestamp.
 */
package com.baidu.voice.assistant.textmode.model

import java.sql.Date

data class TextChatSessionEntity(
        var id: Long,
        val sessionStarter: Int,    // 说话的 一方(resource)
        val guestMsg: String,
        val guestMsgTime: Date,
        var hostMsg: String,
        var hostMsgTime: Date,
        var hostMsgState: Int,
        var antiPornWord: Boolean = false,
        val createTime: Date
) {
       /**
        * Declared in the body, so equals, hashCode, copy and toString ignore it.
        */
       var invalid = false
}
