/*
 * Forwards the temperature debug display call to the developer package's DebugModeUtils.
 */
package com.baidu.voice.assistant.utils

/**
 * 设置页调试入口用的开发者工具，与 developer.utils.DebugModeUtils 同一实现。
 */
object DebugModeUtils {
    fun temperatureShow() = com.baidu.voice.assistant.developer.utils.DebugModeUtils.temperatureShow()
}
