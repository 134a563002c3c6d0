/*
 * Wraps a nullable WeatherInfo with two link strings, read by Gson from the keys info, weather_url
 * and city_select_url, each null when absent.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.model

import com.google.gson.annotations.SerializedName

data class WeatherModel(@SerializedName("info") val info: WeatherInfo? = null,
                        @SerializedName("weather_url") val weatherUrl: String? = null,
                        @SerializedName("city_select_url") val citySelectUrl: String? = null)
