/*
 * Reports page-load failures to a single optional listener and otherwise leaves the page lifecycle
 * hooks empty, and back presses step through page history. Both error overloads end in the same
 * loadingError call, so the listener always gets an error code, a description and a URL.
 */
package com.baidu.voice.assistant.ui.level

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.ui.webview.LocalParentWebView
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest

class RewardWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LocalParentWebView(context, attrs) {
    override fun onChildonReceivedError(view: BdSailorWebView, errorCode: Int, description: String, failingUrl: String) {
        webViewCallBack?.loadingError(
            errorCode, description,
            failingUrl
        )
    }

    override fun onChildonReceivedError(
        view: BdSailorWebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?
    ) {
        // If either the request or the error object is null, there is no code or URL to pass on,
        // so a fixed code of -1 and an empty URL are sent instead.
        if (webResourceError != null && webResourceRequest != null) {
            webViewCallBack?.loadingError(
                webResourceError.errorCode, webResourceError.description.toString(),
                webResourceRequest.url.toString()
            )
            return
        }
        webViewCallBack?.loadingError(-1, "from API23+ error callback with null info", "")
    }

    override fun onChildPageStarted(view: BdSailorWebView?, url: String?, favicon: Bitmap?) {}

    override fun onChildProgressChanged(view: BdSailorWebView, newProgress: Int) {}

    override fun onChildPageFinished(view: BdSailorWebView, url: String) {}

    /**
     * Returning false lets the web view load every URL itself.
     */
    override fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
        return false
    }

    override fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?) {}

    /**
     * Returns true when a history entry was used, so the caller can skip its own back handling.
     */
    fun onBackPress(): Boolean {
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    interface WebViewCallBack {
        fun loadingError(errorCode: Int, description: String, failingUrl: String)
    }

    /**
     * Stays null until a caller assigns it, and until then errors are dropped.
     */
    var webViewCallBack: WebViewCallBack? = null
}
