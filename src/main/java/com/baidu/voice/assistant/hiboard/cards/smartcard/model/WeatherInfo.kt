/*
 * Holds one weather reading that Gson fills from JSON, with each property bound through
 * @SerializedName to its JSON key, such as air_quality or weathertype.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.model

import com.google.gson.annotations.SerializedName

/**
 * Every property, temperature included, is a nullable String that defaults to null, so any key
 * missing from the JSON leaves that field null and readers must check each one.
 */
data class WeatherInfo(@SerializedName("position") val position: String? = null,
                       @SerializedName("temperature") val temperature: String? = null,
                       @SerializedName("weather") val weather: String? = null,
                       @SerializedName("air_quality") val airQuality: String? = null,
                       @SerializedName("wind") val wind: String? = null,
                       @SerializedName("weathertype") val weatherType: String? = null,
                       @SerializedName("weather_img_main") val weatherImgMain: String? = null,
                       @SerializedName("weather_img_sub") val weatherImgSub: String? = null)
