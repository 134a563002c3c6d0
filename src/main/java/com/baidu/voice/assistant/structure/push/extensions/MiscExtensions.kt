package com.baidu.voice.assistant.structure.push.extensions

/**
 * _if you only care about return type.
 */
fun <T> guard(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

/**
 * _if you wanna handle exception.
 */
fun <T> guard(block: () -> T, onError: (Exception) -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        // If onError itself throws, that exception is also swallowed and null is returned.
        return try { onError(e) } catch (e: Exception) { null }
    }
}
