/*
 * Sets up a WebView for city selection with JavaScript enabled and the shared UBC interface
 * attached during construction. The weather bridge is attached later, on request.
 */
package com.baidu.voice.assistant.ui.weather

import android.content.Context
import android.util.AttributeSet
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.webview.jsinterface.GlobalJsInterfaceManager
import com.baidu.webkit.sdk.WebView

class CitySelectWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        // Outline clipping makes the page content follow the outline of the background drawable.
        clipToOutline = true
        setBackgroundResource(R.drawable.bg_half_webview_clipping)
        settings?.javaScriptEnabled = true
        GlobalJsInterfaceManager.addUbcJsInterface(this)
    }


    fun addWeatherJsInterface(citySelectorJSInterfaceCallback: CitySelectorJSInterfaceCallback) {
        CitySelectorJSInterface(context, citySelectorJSInterfaceCallback).run {
            // Page scripts reach the bridge under its jsInterfaceImplName, "assistantjs".
            addJavascriptInterface(this, jsInterfaceImplName)
        }
    }
}
