/*
 * Enables JavaScript on a WebView and registers a bridge object under the name that object
 * chooses.
 */
package com.baidu.voice.assistant.utils.javascriptInterface

import android.content.Context

class AssistantJSInterfaceManager(context: Context) {
    fun webviewAddJavascriptInterface(jsInterfaceImpl: JSInterfaceImpl, webview: com.baidu.webkit.sdk.WebView) {
        webview.settings.run {
            javaScriptEnabled = true
        }
        // Page scripts reach the object through a global named jsInterfaceImplName.
        webview.addJavascriptInterface(jsInterfaceImpl, jsInterfaceImpl.jsInterfaceImplName)
    }

    interface JSInterfaceImpl {
        var jsInterfaceImplName: String
    }
}
