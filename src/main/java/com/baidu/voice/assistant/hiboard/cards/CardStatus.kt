package com.baidu.voice.assistant.hiboard.cards

/**
 * What a hi-board card shows: its loading view, or its content once the data is there.
 */
enum class CardStatus {
    LOADING, CONTENT
}
