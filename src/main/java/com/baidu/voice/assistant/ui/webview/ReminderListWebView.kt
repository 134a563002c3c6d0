/*
 * A reminder-list web view that only reports load failures. Both error overrides pass code,
 * description and URL to the optional webViewCallBack, and the page start, finish, progress and
 * commit hooks do nothing. Assign webViewCallBack before loading, since errors raised while it is
 * null are dropped.
 */
package com.baidu.voice.assistant.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest

/**
 * Description: 提醒列表 webview
 */
class ReminderListWebView : LocalParentWebView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onChildonReceivedError(view: BdSailorWebView, errorCode: Int, description: String, failingUrl: String) {
        webViewCallBack?.loadingError(errorCode, description, failingUrl)
    }

    /**
     * When either argument is null, the listener gets code -1, a fixed message and an empty URL,
     * so loadingError always receives non-null values.
     */
    override fun onChildonReceivedError(view: BdSailorWebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        if (webResourceError == null || webResourceRequest == null) {
            webViewCallBack?.loadingError(-1, "from API23+ error callback with null info", "")
        } else {
            val errorCode = webResourceError.errorCode
            val description = webResourceError.description.toString()
            val url = webResourceRequest.url.toString()
            webViewCallBack?.loadingError(errorCode, description, url)
        }
    }

    /**
     * Returning false leaves every URL to the web view's own loading.
     */
    override fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
        return false
    }

    override fun onChildPageStarted(view: BdSailorWebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onChildPageFinished(view: BdSailorWebView, url: String) {
    }

    override fun onChildProgressChanged(view: BdSailorWebView, newProgress: Int) {
    }

    override fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?) {
    }

    var webViewCallBack: WebViewCallBack? = null

    /**
     * Implemented by the owner to react to either error override with the code, description and
     * failing URL.
     */
    interface WebViewCallBack {
        fun loadingError(errorCode: Int, description: String, failingUrl: String)
    }

}
