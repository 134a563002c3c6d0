@file:JvmName("QAConfigKt")

package com.baidu.voice.assistant.config

/**
 * 调试开关
 */
const val DEBUG = false
