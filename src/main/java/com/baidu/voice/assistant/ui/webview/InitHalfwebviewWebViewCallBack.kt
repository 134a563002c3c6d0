package com.baidu.voice.assistant.ui.webview

import org.json.JSONObject

/**
 * Each method forwards to halfWebViewCallback. Calls are dropped while it is null; a landing
 * without extra JSON goes on with an empty object.
 */
class InitHalfwebviewWebViewCallBack(private val halfWebViewLayout: HalfWebViewLayout) :HalfWebView.WebViewCallBack {
    override fun openLanding(url: String, openMode: Int, jsonObject: JSONObject?) {
        if (halfWebViewLayout.halfWebViewCallback != null) {
            halfWebViewLayout.halfWebViewCallback!!.openWebLanding(url, openMode, jsonObject ?: JSONObject())
        }
    }

    override fun openNALanding(data: String, openMode: Int, jsonObject: JSONObject?) {
        if (halfWebViewLayout.halfWebViewCallback != null) {
            halfWebViewLayout.halfWebViewCallback!!.openNAWebLanding(data, openMode, jsonObject ?: JSONObject())
        }
    }

    override fun onOpenSwan(url: String) {
        if (halfWebViewLayout.halfWebViewCallback != null) {
            halfWebViewLayout.halfWebViewCallback!!.onOpenSwan(url)
        }
    }
}
