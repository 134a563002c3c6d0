/*
 * Registers a UbcJSInterface on a given web view through AssistantJSInterfaceManager, which is
 * built with the application context from AppRuntime.
 */
package com.baidu.voice.assistant.ui.webview.jsinterface

import android.content.Context

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.webkit.sdk.WebView

/**
 * WebView - 全局JS接口管理
 */
object GlobalJsInterfaceManager {

    /**
     * Each call builds a new UbcJSInterface and a new manager; nothing is cached between calls.
     */
    fun addUbcJsInterface(webview: WebView) {

        val ujsi = UbcJSInterface()//创建JSInterfaceImpl
        val context: Context = AppRuntime.getAppContext()
        val jsManager = AssistantJSInterfaceManager(context)
        jsManager.webviewAddJavascriptInterface(ujsi, webview)//调用接口注入JSInterfaceImpl

    }
}
