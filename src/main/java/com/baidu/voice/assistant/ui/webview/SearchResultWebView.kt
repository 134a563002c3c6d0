/*
 * An abstract WebView base that sets up its settings, clients and JavaScript bridges once, during
 * construction, and passes page events on to abstract hooks that subclasses implement.
 * Construction runs initWebView, which installs a chrome client and a web view client. Progress,
 * page-start, page-finish and commit-visible events call the superclass first and then the
 * subclass hook. Error events call the hook first and then the superclass. Link clicks go through
 * a fixed chain of scheme handlers before the subclass gets a say, and onDestroy ends the view's
 * life.
 */
package com.baidu.voice.assistant.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.baidu.browser.sailor.BdSailor
import com.baidu.browser.sailor.BdSailorWebChromeClientExt
import com.baidu.voice.assistant.basic.video.factory.H5VideoPlayerFactory
import com.baidu.voice.assistant.basic.webview.DXXWebviewOpenApp
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.swan.SwanUtils
import com.baidu.voice.assistant.ui.webview.jsinterface.GlobalJsInterfaceManager
import com.baidu.voice.assistant.utils.APIUtils
import com.baidu.voice.assistant.utils.CommonParamsManager
import com.baidu.webkit.sdk.WebChromeClient
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest
import com.baidu.webkit.sdk.WebView
import com.baidu.webkit.sdk.WebViewClient

abstract class SearchResultWebView : WebView {
    val BLANK_URL = "about:blank"

    /**
     * Passes a null attribute set to the two-argument constructor, so both entry points run the
     * init block exactly once.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    // Runs before TAG is assigned, so TAG is still null while the view is being set up.
    init {
        initWebView()
    }

    /**
     * Subclasses may override this; every log call in this class uses it as its tag.
     */
    open val TAG: String? = "LocalParentWebView"

    /**
     * Every settings call uses a safe call, so if settings is null the call is skipped rather than
     * throwing.
     */
    private fun initWebView() {
        AppLogger.d(this.TAG, "LocalParentWebView initWebView")
        setScrollbarFadingEnabled(true)
        settings?.setJavaScriptEnabled(true)
        settings?.setAllowFileAccess(true)
        settings?.setCacheMode(-1)
        settings?.setAllowFileAccessFromFileURLs(false)
        settings?.setAppCacheEnabled(true)
        settings?.setDomStorageEnabled(true)
        settings?.setDatabaseEnabled(true)
        settings?.setMediaPlaybackRequiresUserGesture(true)
        // The mixed-content mode is applied only when hasLolliPop returns true; otherwise the
        // engine default is kept.
        if (APIUtils.hasLolliPop()) {
            settings?.setMixedContentMode(2)
        }
        setVerticalScrollBarEnabled(false)
        // This is set on the BdSailor singleton's settings, not on this view's own settings
        // object.
        BdSailor.getInstance().sailorSettings.setJavaScriptEnabledOnFileScheme(true)
        // These three named bridges are removed, so pages cannot reach them through this view.
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")
        removeJavascriptInterface("searchBoxJavaBridge_")
        settings?.setUserAgentString(CommonParamsManager.userAgentInfo(context))

        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                onChildProgressChanged(view, newProgress)
            }
        }
        setWebChromeClient(webChromeClient)
        // ColorDrawable(0) is fully transparent, so whatever sits behind the view shows through
        // until the page paints.
        setBackground(ColorDrawable(0))
        overScrollMode = View.OVER_SCROLL_NEVER
        setWebViewClient(object : WebViewClient() {
            // The subclass hook runs before the superclass here, which is the reverse of the page
            // lifecycle callbacks below.
            override fun onReceivedError(view: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                onChildonReceivedError(view, webResourceRequest, webResourceError)
                super.onReceivedError(view, webResourceRequest, webResourceError)
            }

            // Both error overloads are overridden, so the subclass hears about an error whichever
            // one the engine calls.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                onChildonReceivedError(view, errorCode, description, failingUrl)
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (SwanUtils.openSwanInSearch(url) || url.startsWith("baiduboxapp://") || url.startsWith("bdnews://") ||
                    DXXWebviewOpenApp.handleSpecialScheme(view, url) ||
                    shouldChildOverrideUrlLoading(view, url)) {
                    true
                } else super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onChildPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                onChildPageFinished(view, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?, visible: Boolean) {
                super.onPageCommitVisible(view, url, visible)
                onChildPageCommitVisible(view, url, visible)
            }

            // Only logs the resource URL; no subclass hook is called here.
            override fun onLoadResource(view: WebView?, url: String?) {
                AppLogger.d(this@SearchResultWebView.TAG, "HalfWebView onLoadResource url=$url")
                super.onLoadResource(view, url)
            }
        })
        setVideoPlayerFactory(H5VideoPlayerFactory())
        // The touch listener is installed only when the SDK level is exactly 23.
        if (Build.VERSION.SDK_INT == 23) {
            // Request focus when a touch is released
            setOnTouchListener { view, motionEvent ->
                if (motionEvent != null && motionEvent.action == 1 && view != null) {
                    view.requestFocusFromTouch()
                }
                // Returning false leaves the touch to the view's normal handling, so scrolling and
                // clicks still work.
                false
            }
        }
        // This runs last, after both clients and the video factory are in place.
        GlobalJsInterfaceManager.addUbcJsInterface(this)
    }

    abstract fun onChildProgressChanged(view: WebView, newProgress: Int)

    abstract fun onChildPageFinished(view: WebView, url: String)

    abstract fun onChildPageCommitVisible(view: WebView?, url: String?, visible: Boolean)

    abstract fun onChildPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    /**
     * Returning true consumes the URL; returning false falls through to the default WebViewClient
     * behaviour.
     */
    abstract fun shouldChildOverrideUrlLoading(view: WebView, url: String): Boolean

    abstract fun onChildonReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String)

    abstract fun onChildonReceivedError(view: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?)

    override fun loadUrl(url: String) {
        AppLogger.d(this.TAG, "LocalWebView loadUrl")
        super.loadUrl(url)
    }

    /**
     * The content is loaded as HTML in UTF-8, and a null value is handed to super unchanged.
     */
    fun loadData(content: String?) {
        AppLogger.d(this.TAG, "LocalWebView loadUrl")
        super.loadData(content, "text/html", "utf-8")
    }

    /**
     * The view is destroyed before the clients are cleared. Overrides should call super so that
     * both clients are released.
     */
    open fun onDestroy() {
        super.destroy()
        setWebViewClient(null)
        setWebChromeClient(null)
    }

    /**
     * By default no extension is supplied; subclasses override this to provide one.
     */
    open fun onCreateWebChromeClientExtDelegate(): BdSailorWebChromeClientExt? {
        return null
    }

    /**
     * Clears back/forward history and the cache, with true also removing disk cache files.
     * Settings and clients are left as they are.
     */
    open fun cleanWebView() {
        clearHistory()
        clearCache(true)
    }
}
