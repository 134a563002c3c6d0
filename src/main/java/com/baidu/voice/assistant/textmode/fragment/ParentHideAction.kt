/*
 * Ignores the entity it receives. When the owner holds weather data, it sends the shared view
 * model a WeatherData of three nulls and 1 for the home weather background.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity
import com.baidu.voice.assistant.ui.home.WeatherData

import kotlin.jvm.internal.Lambda

/**
 * SearchResultFragment
 * 有天气数据时用空的天气数据更新首页天气背景
 */
class ParentHideAction(val owner: SearchResultFragment) : Lambda<Unit>(1), (FragmentActionEntity) -> Unit {
   override fun invoke(entity: FragmentActionEntity){
      // When weatherData is null, nothing is sent.
      if (owner.weatherData != null) {
         owner.mSharedViewModel.changeHomeWeatherBackground(WeatherData(null, null, null, 1))
      }
   }
}
