/*
 * Turns WeatherManager callbacks into LiveData so that observers receive location outcomes,
 * weather data, half-web-view requests and city selector URLs. The init block builds the manager
 * with the application context and a callback that posts each event. Public calls forward to that
 * manager, and onCleared releases it.
 */
package com.baidu.voice.assistant.ui.weather

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.voice.assistant.structure.ApplicationDelegate

class WeatherViewModel : ViewModel() {
    val observableLocationResult = MutableLiveData<Boolean>()
    val observableWeatherResult = MutableLiveData<WeatherResult>()
    val observableLocationCallback = MutableLiveData<LocationCallbackData>()
    val observableHalfWebView = MutableLiveData<HalfWebViewData>()
    val observableCitySelector = MutableLiveData<String>()

    private var weatherManager: WeatherManager? = null

    init {
        val application = ApplicationDelegate.getApplication()
        weatherManager = WeatherManager(application, object : WeatherManager.WeatherManagerCallback {
            override fun onGetLocationResult(succeed: Boolean) {
                // postValue can be called from any thread. If several posts arrive before the main
                // thread runs, observers see only the last value.
                observableLocationResult.postValue(succeed)
            }

            override fun onWeatherResult(cityName: String?, weatherResult: WeatherManager.WeatherResult?) {
                observableWeatherResult.postValue(WeatherResult(cityName, weatherResult))
            }

            override fun openHalfWebView(word: String?, content: String?,
                                         isUrl: Boolean, info: String?, isSearch: Boolean, openSource: String) {
                // openSource is dropped. HalfWebViewData carries only the other five arguments.
                observableHalfWebView.postValue(HalfWebViewData(word, content, isUrl, info, isSearch))
            }

            override fun openCitySelector(citySelectorUrl: String) {
                observableCitySelector.postValue(citySelectorUrl)
            }
        })
    }

    fun getLocation(callback: String) {
        weatherManager?.getLocation(ApplicationDelegate.getApplication()
        ) {
            // The caller's callback string travels with the location result, so the observer can
            // tell which request it answers.
            observableLocationCallback.postValue(LocationCallbackData(callback, it))
        }
    }

    fun requestWeatherData(cityName: String, openSearchResultPage: Boolean) {
        // weatherManager is assigned only in init, so the safe call skips the request only if that
        // assignment did not happen.
        weatherManager?.let {
            it.currentCity = cityName
            it.requestWeatherData(cityName, openSearchResultPage)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the manager when the ViewModel's owner is finished with it.
        weatherManager?.clear()
    }
}
