/*
 * Hosts a web page and passes its load errors and scroll changes to one optional listener, and
 * lets back presses walk the page history. Both error callbacks, the older one with a code and URL
 * and the newer one with request and error objects, end in the listener's loadingError. The page
 * start, commit, finish and progress hooks do nothing, and URL loading is never intercepted.
 */
package com.baidu.voice.assistant.ui.level

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.ui.webview.LocalParentWebView
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest

class LevelWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LocalParentWebView(context, attrs) {

    // webview loading错误回调接口
    interface WebViewCallBack {
        fun loadingError(errorCode: Int, description: String, failingUrl: String)

        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    /**
     * Null drops every error and scroll event; the setter only stores the value.
     */
    var webViewCallBack: WebViewCallBack? = null
        set(webViewCallBack) {
            field = webViewCallBack
        }

    /**
     * True means back was used up by stepping one page back in history; false tells the caller to
     * handle back itself.
     */
    fun onBackPress(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The base class handles the scroll first, then the listener gets the same four offsets.
        super.onScrollChanged(l, t, oldl, oldt)
        if (webViewCallBack != null) {
            webViewCallBack!!.onScrollChanged(l, t, oldl, oldt)
        }
    }


    /**
     * Returning false lets the web view load every URL itself.
     */
    override fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
        return false
    }

    override fun onChildonReceivedError(view: BdSailorWebView, errorCode: Int, description: String, failingUrl: String) {
        webViewCallBack?.loadingError(errorCode, description, failingUrl)
    }

    override fun onChildonReceivedError(view: BdSailorWebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        if (webResourceError == null || webResourceRequest == null) {
            // When either object is missing the listener still gets non-null arguments: code -1, a
            // fixed message and an empty URL.
            webViewCallBack?.loadingError(-1, "from API23+ error callback with null info", "")
        } else {
            val errorCode = webResourceError.errorCode
            // The error's description is a CharSequence, so it is turned into a String for the
            // listener.
            val description = webResourceError.description.toString()
            val failingUrl = webResourceRequest.url.toString()
            webViewCallBack?.loadingError(errorCode, description, failingUrl)
        }
    }

    override fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?) {

// don't do anything...

    }

    override fun onChildPageFinished(view: BdSailorWebView, url: String) {

// don't do anything...

    }

    override fun onChildPageStarted(view: BdSailorWebView?, url: String?, favicon: Bitmap?) {

// don't do anything...
    }

    override fun onChildProgressChanged(view: BdSailorWebView, newProgress: Int) {

// don't do anything...
    }


}
