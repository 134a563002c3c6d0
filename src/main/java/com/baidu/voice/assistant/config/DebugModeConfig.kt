package com.baidu.voice.assistant.config

/**
 * Set DEBUG here to switch debug mode; it is independent of build type.
 */
object DebugModeConfig {

    // 注意：这里 DEBUG 标记为debug模式，并非是 BuildConfig.DEBUG
    @JvmField
    val DEBUG = false
}
