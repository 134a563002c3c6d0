package com.baidu.voice.assistant.utils.update

/**
 * Runs [block] with the value as its receiver when the value is not null; a null value does nothing.
 */
inline fun <T> T?.notNullElse(block: T.() -> Unit) {
    if (this != null) block(this)
}
