/*
 * Pairs a city name, which defaults to empty, with an optional weather result.
 */
package com.baidu.voice.assistant.ui.home

import com.baidu.voice.assistant.ui.weather.WeatherManager

data class WeatherResult(
    val cityName:String? = "",
    val weatherResult:WeatherManager.WeatherResult? = null)
