package com.baidu.voice.assistant.textmode.model

/**
 * State of an assistant reply; the ordinal is what TextChatSessionEntity.hostMsgState stores.
 */
enum class DxxMsgStatus {
    LOADING, SUCCESS, FAIL
}
