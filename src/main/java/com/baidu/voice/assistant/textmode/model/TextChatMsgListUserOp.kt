package com.baidu.voice.assistant.textmode.model

/**
 * The user step that produced a chat list update: opening the chat, sending, or paging back.
 */
enum class TextChatMsgListUserOp {
    INIT, SEND, LOAD_MORE
}
