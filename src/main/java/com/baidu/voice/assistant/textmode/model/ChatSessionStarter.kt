package com.baidu.voice.assistant.textmode.model

/**
 * Who opened a chat session: the user (guest) with a message, or the assistant (host) on its own.
 * The ordinal is what TextChatSessionEntity.sessionStarter stores.
 */
enum class ChatSessionStarter {
    GUEST, HOST
}
