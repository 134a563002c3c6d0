/*
 * Mirrors DebugModeConfig.DEBUG as a top-level val, read once at initialisation.
 */
package com.baidu.voice.assistant.config

val DEBUG = DebugModeConfig.DEBUG
