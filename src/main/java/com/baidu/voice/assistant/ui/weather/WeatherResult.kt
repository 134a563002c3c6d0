/*
 * Pairs a nullable city name with the manager's nullable weather result.
 */
package com.baidu.voice.assistant.ui.weather

data class WeatherResult(
        val cityName: String? = "",
        val weatherResult: WeatherManager.WeatherResult? = null
)
