/*
 * Routes calls from the search result page's JavaScript interface to the fragment. Weather
 * background data is stored on the fragment and pushed to the shared view model. City selection
 * and speech playback are run on the UI thread, and are dropped when the fragment has no activity.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.textmode.tts.TextModeTtsManager
import com.baidu.voice.assistant.ui.home.WeatherData
import com.baidu.voice.assistant.ui.weather.SearchResultJSInterfaceCallback

class SearchResultJsCallback(private val fragment: SearchResultFragment) : SearchResultJSInterfaceCallback {

    override fun changeBottomBar(location: IntArray?) {
        super.changeBottomBar(location)
    }

    override fun changeWeatherBackground(mediaName: String?, mediaType: String?, backGroundColors: IntArray?, alpha: Int) {
        fragment.weatherData = WeatherData(mediaName, mediaType, backGroundColors, alpha)
        fragment.weatherData?.let { fragment.mSharedViewModel.changeHomeWeatherBackground(it) }
    }

    override fun openCitySelector(citySelectorUrl: String) {
        fragment.activity?.runOnUiThread { fragment.openCitySelector(citySelectorUrl) }
    }

    override fun playTTS(ttsContent: String) {
        fragment.activity?.runOnUiThread { ttsContent?.let { TextModeTtsManager.playTts(it, true) } }
    }
}
