/*
 * Web view for the time-travel H5 pages. It passes only visible-commit and load-error events to an
 * optional callback and ignores start, finish and progress. Back presses step through page
 * history.
 */
package com.baidu.voice.assistant.ui.travel

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.ui.webview.LocalParentWebView
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest

/**
 * 时空穿越H5基类
 */
class TimeTravelBaseWebView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null) : LocalParentWebView(context, attrs) {

    /**
     * Set by the host; while it is null, every forwarded event is dropped.
     */
    var webViewCallBack: WebViewCallBack? = null


    override fun onChildPageStarted(webView: BdSailorWebView?, url: String?, favIcon: Bitmap?) {

    }

    override fun onChildPageFinished(webView: BdSailorWebView, url: String) {

    }

    override fun onChildPageCommitVisible(webView: BdSailorWebView?, url: String?) {
        webViewCallBack?.pageCommitVisible()
    }

    /**
     * Older error path: the code, text and failing URL are forwarded as given.
     */
    override fun onChildonReceivedError(webView: BdSailorWebView, errorCode: Int, description: String, failingUrl: String) {
        webViewCallBack?.loadingError(errorCode, description, failingUrl)
    }

    override fun onChildonReceivedError(webView: BdSailorWebView?, webResourceRequest: WebResourceRequest?,
                                        webResourceError: WebResourceError?) {
        // Forwarded only when both the request and the error are present; otherwise the error is
        // dropped.
        if (webResourceError != null && webResourceRequest != null) {
            webViewCallBack?.loadingError(webResourceError.errorCode, webResourceError.description.toString(), webResourceRequest.url.toString())
        }
    }

    /**
     * Returning false lets the view load every URL itself.
     */
    override fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
        return false
    }

    override fun onChildProgressChanged(webView: BdSailorWebView, progress: Int) {

    }

    /**
     * Returns true when a history step used up the back press; false leaves the press for the
     * caller, for example to close the page.
     */
    fun onBackPress(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }


    interface WebViewCallBack {
        fun loadingError(errCode: Int, errMsg: String, url: String)
        fun pageCommitVisible()
    }

}
