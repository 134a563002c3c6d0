/*
 * Holds one compile-time boolean flag, set false and inlined wherever read.
 */
package com.baidu.voice.assistant.config

/**
 * 调试开关
 */
object QAConfig {
    const val DEBUG = false
}
