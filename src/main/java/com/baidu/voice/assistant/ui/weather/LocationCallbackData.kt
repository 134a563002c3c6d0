package com.baidu.voice.assistant.ui.weather

/**
 * 天气JS回调自带的参数（包括回调）
 */
data class LocationCallbackData(val callback: String, val cityName: String? = "")
