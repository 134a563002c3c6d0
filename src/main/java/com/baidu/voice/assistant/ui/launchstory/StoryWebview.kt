/*
 * Web view for the launch story that funnels load failures into one WebViewCallBack and ignores
 * the other page events. Both onChildonReceivedError overloads call loadingError, so the owner
 * sees a single error path whichever overload LocalParentWebView invokes.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.ui.webview.LocalParentWebView
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest

class StoryWebview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LocalParentWebView(context, attrs, defStyleAttr) {

    /**
     * While null, load errors are dropped.
     */
    var webViewCallBack: WebViewCallBack? = null


    interface WebViewCallBack {
        fun loadingError(errorCode: Int, description: String, failingUrl: String)
    }

    override fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
        return false
    }

    override fun onChildPageStarted(webView: BdSailorWebView?, url: String?, icon: Bitmap?) {
    }

    override fun onChildPageFinished(view: BdSailorWebView, url: String) {
    }

    override fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?) {
    }

    override fun onChildonReceivedError(
        view: BdSailorWebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        if (webViewCallBack != null) {
            webViewCallBack!!.loadingError(errorCode, description, failingUrl)
        }
    }

    override fun onChildonReceivedError(
        view: BdSailorWebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {

        // A full report needs both error and request; if either is missing the callback still
        // fires with code -1, a fixed description and an empty URL, so with a callback set this
        // overload always reports the failure.
        if (error != null && request != null && webViewCallBack != null) {
            webViewCallBack!!.loadingError(
                error.errorCode,
                error.description.toString(),
                request.url.toString()
            )
        } else if (webViewCallBack != null) {
            webViewCallBack!!.loadingError(-1, "from API23+ error callback with null info", "")
        }

    }

    override fun onChildProgressChanged(view: BdSailorWebView, newProgress: Int) {

    }
}
