/*
 * Passes each weather result's city name and payload to the owner's shared view model through
 * onWeatherResult.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer
import com.baidu.voice.assistant.ui.weather.WeatherResult

/**
 * SearchResultFragment
 * 把天气结果通知给SharedViewModel
 */
class WeatherResultObserver(val owner: SearchResultFragment) : Observer<WeatherResult> {
   override fun onChanged(result: WeatherResult){
      owner.mSharedViewModel.onWeatherResult(result.cityName, result.weatherResult)
   }
}
