/*
 * Routes JavaScript interface events from the search result page. Weather background, city
 * selector and TTS requests go to halfWebViewLayout.searchResultJSInterfaceCallback and are
 * dropped while that is null. Bottom bar colors are applied directly to the layout's voice mask.
 */
package com.baidu.voice.assistant.ui.webview

import com.baidu.voice.assistant.ui.weather.SearchResultJSInterfaceCallback

class InitHalfwebviewSearchResultCallback(private val halfWebViewLayout: HalfWebViewLayout) :SearchResultJSInterfaceCallback {
    override fun changeWeatherBackground(mediaName: String?, mediaType: String?, backGroundColors: IntArray?, alpha: Int) {
       if (halfWebViewLayout.searchResultJSInterfaceCallback != null) {
           halfWebViewLayout.searchResultJSInterfaceCallback!!.changeWeatherBackground(mediaName, mediaType, backGroundColors,alpha)
       }
    }

    override fun openCitySelector(citySelectorUrl: String) {
        if (halfWebViewLayout.searchResultJSInterfaceCallback != null) {
            halfWebViewLayout.searchResultJSInterfaceCallback!!.openCitySelector(citySelectorUrl)
        }
    }

    override fun changeBottomBar(backGroundColors: IntArray?) {
        // This method needs no outer callback: the colors, even when null, go straight to
        // setVoiceMaskColor.
        halfWebViewLayout.setVoiceMaskColor(backGroundColors)
    }

    override fun playTTS(ttsContent: String) {
        if (halfWebViewLayout.searchResultJSInterfaceCallback != null) {
            halfWebViewLayout.searchResultJSInterfaceCallback!!.playTTS(ttsContent)
        }
    }


}
