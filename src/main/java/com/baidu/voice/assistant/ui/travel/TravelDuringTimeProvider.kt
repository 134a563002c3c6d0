/*
 * Returns a fixed page stay time of 30.0f on every call.
 */
package com.baidu.voice.assistant.ui.travel

/**
 * 页面停留时间
 */
internal object TravelDuringTimeProvider : () -> Float {
    override fun invoke(): Float {
        return 30.0f
    }
}
