/*
 * Integer codes for chat types: zero is ordinary chat, one is topic chat.
 */
package com.baidu.voice.assistant.ui.chat

object ChatConstant {
    const val CHAT_TYPE_DEFAULT: Int = 0//普通对话
    const val CHAT_TYPE_TOPIC_CHAT: Int = 1
}
