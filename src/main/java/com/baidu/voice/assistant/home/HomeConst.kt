/*
 * Shared home constants; the bubble interval 10 * 1000L is ten seconds in milliseconds.
 */
package com.baidu.voice.assistant.home

const val GUIDE_BUBBLE_FROM_REALTIME_TTS = "realtimetts"

const val GUIDE_BUBBLE_SHOW_INTERVAL = 10 * 1000L
