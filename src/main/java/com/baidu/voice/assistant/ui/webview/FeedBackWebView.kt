/*
 * Adapts LocalParentWebView for a feedback page, forwarding load progress and load errors to an
 * optional WebViewCallBack. The page start, commit and finish hooks do nothing, and URL overriding
 * is always declined.
 */
package com.baidu.voice.assistant.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest

class FeedBackWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LocalParentWebView(context, attrs) {
    /**
     * Null until a caller assigns it; while null, progress and error events are dropped.
     */
    var webViewCallBack: WebViewCallBack? = null

    override fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?) {}

    override fun onChildPageFinished(view: BdSailorWebView, url: String) {}

    override fun onChildPageStarted(view: BdSailorWebView?, url: String?, favicon: Bitmap?) {
    }

    /**
     * Returns false for every URL, so this view never takes over a navigation itself.
     */
    override fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
        return false
    }

    override fun onChildProgressChanged(view: BdSailorWebView, newProgress: Int) {
        webViewCallBack?.onProgressChanged(newProgress)
    }

    override fun onChildonReceivedError(view: BdSailorWebView, errorCode: Int, description: String, failingUrl: String) {
        webViewCallBack?.loadingError(errorCode, description, failingUrl)
    }

    /**
     * Reduces the request and error objects to the same code, description and URL that the older
     * overload passes.
     */
    override fun onChildonReceivedError(view: BdSailorWebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        if (webResourceError != null && webResourceRequest != null) {
            webViewCallBack?.loadingError(webResourceError.errorCode, webResourceError.description.toString(), webResourceRequest.url.toString())
        } else {
            // Reports -1 and an empty failing URL when either object is null, so the callback
            // still hears about the failure.
            webViewCallBack?.loadingError(-1, "from API23+ error callback with null info", "")
        }

    }

    /**
     * Implemented by the host screen to receive the events this view forwards.
     */
    interface WebViewCallBack {
        fun loadingError(errorCode : Int,description : String, failingUrl : String)

        fun onProgressChanged(progress : Int)
    }
}
