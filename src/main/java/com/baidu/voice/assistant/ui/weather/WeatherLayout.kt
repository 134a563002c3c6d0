/*
 * Compound view that inflates the weather layout into itself and exposes setters that write an
 * icon, a temperature, a city name and condition text into its child views. The bold font on the
 * temperature is applied once, at construction.
 */
package com.baidu.voice.assistant.ui.weather

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.TextFontUtil
import kotlinx.android.synthetic.main.weather.view.*

class WeatherLayout : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Inflating with this as root attaches the children directly, so the synthetic view
        // references below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.weather, this)
        gravity = Gravity.CENTER_VERTICAL

        TextFontUtil.setTextViewFontType(iv_temperature, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
    }

    fun setWeatherImgType(resId: Int) {
        iv_weather.setImageResource(resId)
    }

    fun setTemperature(temperature: String) {
        // A degree sign is appended, so "23" displays as "23°".
        iv_temperature.text = "${temperature}\u00B0"
    }

    fun setCityName(cityName: String) {
        iv_citytext.text = cityName
    }

    fun setWeatherTextType(weatherType: String) {
        iv_weathertext.text = weatherType
    }

    fun setTemperatureAreaVisible(visibility: Int) {
        iv_temperature.visibility = visibility
    }

}
