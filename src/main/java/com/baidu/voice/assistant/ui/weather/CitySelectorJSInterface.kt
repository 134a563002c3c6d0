/*
 * Connects page JavaScript to native code: each @JavascriptInterface method passes its arguments
 * to the callback supplied at construction. The WebView calls these methods on a background thread
 * rather than the main thread. Callback implementations that touch views must therefore move that
 * work to the UI thread.
 */
package com.baidu.voice.assistant.ui.weather

import android.content.Context
import android.webkit.JavascriptInterface
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

class CitySelectorJSInterface(
    var context: Context,
    var citySelectorJSInterfaceCallback: CitySelectorJSInterfaceCallback
) : BaseJSInterfaceAction(context),
    AssistantJSInterfaceManager.JSInterfaceImpl {
    /**
     * Page scripts call the bridge through this name, for example assistantjs.closeWebView().
     */
    override var jsInterfaceImplName: String = "assistantjs"

    @JavascriptInterface
    fun closeWebView() {
        citySelectorJSInterfaceCallback.closeCitySelector()
    }

    @JavascriptInterface
    fun selectedCityName(selectedCityName: String){
        // Picking a city closes the weather page, stores the new name, and then closes the
        // selector, in that order.
        citySelectorJSInterfaceCallback.closeWeatherPage()
        citySelectorJSInterfaceCallback.setCurrentCityName(selectedCityName)
        citySelectorJSInterfaceCallback.closeCitySelector()
    }

    @JavascriptInterface
    fun getCurrentCityName(callback: String) {
        citySelectorJSInterfaceCallback.getCurrentCityName(callback)
    }

    @JavascriptInterface
    fun isScrollToTop(isScrollTop: Boolean) {
        citySelectorJSInterfaceCallback.isScrollToTop(isScrollTop)
    }
}
