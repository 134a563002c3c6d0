/*
 * Ignores the entity it receives and sends the owner's current weather data to the shared view
 * model as the home weather background.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity

import kotlin.jvm.internal.Lambda

/**
 * SearchResultFragment
 * 用当前的天气数据更新首页天气背景
 */
class ParentShowAction(val owner: SearchResultFragment) : Lambda<Unit>(1), (FragmentActionEntity) -> Unit {
   override fun invoke(entity: FragmentActionEntity){
      // When weatherData is null, no call is made.
      owner.weatherData?.let { owner.mSharedViewModel.changeHomeWeatherBackground(it) }
   }
}
