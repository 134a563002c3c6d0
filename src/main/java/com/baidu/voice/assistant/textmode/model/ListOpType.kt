package com.baidu.voice.assistant.textmode.model

/**
 * What a list update did: items added, items changed in place, or nothing new.
 */
enum class ListOpType {
    ADD, CHANGE, NONE
}
