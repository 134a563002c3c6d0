/*
 * Holds a media name and type, optional background colors, and an alpha.
 */
package com.baidu.voice.assistant.ui.home

data class WeatherData(
    val mediaName:String?,
    val mediaType:String?,
    val backGroundColors:IntArray?,
    val alpha:Int
)
