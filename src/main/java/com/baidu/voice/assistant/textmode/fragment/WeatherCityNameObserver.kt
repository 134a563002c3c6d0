/*
 * Requests weather for each emitted city name through the owner's weather view model.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer
import com.baidu.voice.assistant.ui.home.WeatherCityName

/**
 * SearchResultFragment
 * 请求城市的天气数据
 */
class WeatherCityNameObserver(val owner: SearchResultFragment) : Observer<WeatherCityName> {
   override fun onChanged(result: WeatherCityName){
      // The second argument is true only when the source equals SOURDCE_TEXT_MODE.
      owner.weatherViewModel.requestWeatherData(result.cityName, result.source == "SOURDCE_TEXT_MODE")
   }
}
