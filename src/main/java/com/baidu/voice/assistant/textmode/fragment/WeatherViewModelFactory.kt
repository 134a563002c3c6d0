/*
 * Supplies the WeatherViewModel for lazy use, scoped to the SearchResultFragment itself rather
 * than its parent or activity.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.ui.weather.WeatherViewModel

class WeatherViewModelFactory(private val fragment: SearchResultFragment) : () -> WeatherViewModel {
    override fun invoke(): WeatherViewModel {
        return ViewModelProvider(fragment).get(WeatherViewModel::class.java)
    }
}
