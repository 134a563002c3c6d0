/*
 * Hosts a web view whose page progress and navigation hooks do nothing, so its only behaviour is
 * forwarding load errors to an optional listener. Both error overloads report through
 * loadingError. The request-based overload falls back to code -1 and an empty URL when the request
 * or error is null. While no listener is set, errors are dropped silently.
 */
package com.baidu.voice.assistant.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest

class HelpWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LocalParentWebView(context, attrs) {
    var webViewCallBack: WebViewCallBack? = null

    interface WebViewCallBack {
        fun loadingError(errorCode: Int, description: String, failingUrl: String)
    }

    override fun onChildProgressChanged(view: BdSailorWebView, newProgress: Int) {}
    override fun onChildPageStarted(
        view: BdSailorWebView?,
        url: String?,
        favicon: Bitmap?
    ) {
    }

    override fun onChildPageFinished(view: BdSailorWebView, url: String) {}
    /**
     * Returning false lets the web view load every URL itself instead of intercepting navigation.
     */
    override fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
        return false
    }

    override fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?) {}

    override fun onChildonReceivedError(
        view: BdSailorWebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?
    ) {
        if (null != webResourceError && null != webResourceRequest && null != webViewCallBack) {
            webViewCallBack!!.loadingError(
                webResourceError.errorCode, webResourceError.description
                    .toString(), webResourceRequest.url.toString()
            )
            // Returning here keeps the generic failure below from also being reported for the same
            // error.
            return
        }
        // Request or error info is missing: report a generic failure
        if (null != webViewCallBack) {
            webViewCallBack!!.loadingError(-1, "from API23+ error callback with null info", "")
            return
        }
    }

    override fun onChildonReceivedError(
        view: BdSailorWebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        // This overload already receives plain values, so they pass straight through unchanged.
        if (null != webViewCallBack) {
            webViewCallBack!!.loadingError(errorCode, description, failingUrl)
        }
    }
}
