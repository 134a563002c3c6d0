/*
 * Configures a Sailor web view once, at construction, and turns its page, progress, error and
 * URL-loading events into abstract onChild hooks that subclasses implement. The init block sets
 * TAG and BLANK_URL first. It then calls initWebView, which installs settings, a chrome client, a
 * web view client, a download listener, a video player factory and a JS interface. Scroll and
 * over-scroll events go to an optional WebScrollViewCallbacks that can be set after construction.
 * The owner must call onDestroy or cleanWebView itself, at teardown or on reset.
 */
package com.baidu.voice.assistant.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import com.baidu.browser.sailor.BdSailor
import com.baidu.browser.sailor.BdSailorWebChromeClient
import com.baidu.browser.sailor.BdSailorWebChromeClientExt
import com.baidu.browser.sailor.BdSailorWebSettings
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.browser.sailor.BdSailorWebViewClient
import com.baidu.voice.assistant.basic.video.factory.H5VideoPlayerFactory
import com.baidu.voice.assistant.basic.webview.DXXWebviewOpenApp
import com.baidu.voice.assistant.basic.webview.WebViewDownloadListener
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.webview.client.BdSailorWebChromeClientExtDelegator
import com.baidu.voice.assistant.ui.webview.jsinterface.GlobalJsInterfaceManager
import com.baidu.voice.assistant.utils.APIUtils
import com.baidu.voice.assistant.utils.CommonParamsManager
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android view
 * inflation expects, with attrs defaulting to null and defStyleAttr to 0.
 */
abstract class LocalParentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BdSailorWebView(context, attrs, defStyleAttr) {

    /**
     * Stays null until setWebScrollViewCallbacks is called, and scroll forwarding is skipped while
     * it is null.
     */
    private var mCallbacks: WebScrollViewCallbacks? = null

    val BLANK_URL: String

    open val TAG: String

    /**
     * TAG must be assigned before initWebView runs, because that method logs with it on its first
     * line.
     */
    init {
        BLANK_URL = "about:blank"
        TAG = "LocalParentWebView"

        initWebView()
    }

    private fun initWebView() {
        AppLogger.d(TAG, "LocalParentWebView initWebView")

        setScrollbarFadingEnabled(true)

        // 支持JS
        settings?.javaScriptEnabled = true
        // 可以读取assets
        settings?.allowFileAccess = true
        // 默认缓存策略
        settings?.cacheMode = WebSettings.LOAD_DEFAULT

        // 支持App 自由访问文件os
        settings?.allowFileAccessFromFileURLs = true


        settings?.setAppCacheEnabled(true)
        settings?.domStorageEnabled = true
        settings?.setDatabaseEnabled(true)

        // 播放音频，多媒体需要用户手动？ 设置为false 为可自动播放
        settings?.mediaPlaybackRequiresUserGesture = true

        currentWebView.isVerticalScrollBarEnabled = false

        /**
         * https页面以兼容模式加载非https内容, mixed contents
         */
        if (APIUtils.hasLolliPop()) {
            // Kept inside the Lollipop check because mixedContentMode only exists from API 21.
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        BdSailorWebSettings.setEnableNA2Web(true)
        BdSailor.getInstance().sailorSettings.setJavaScriptEnabledOnFileScheme(true)

        // 禁用JS 接口
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")
        removeJavascriptInterface("searchBoxJavaBridge_")

        // user agent
        settings?.userAgentString =
            CommonParamsManager.userAgentInfo(context)

        // Only progress is overridden: super runs first, then the subclass hook receives the same
        // newProgress value.
        webChromeClient = object : BdSailorWebChromeClient() {
            override fun onProgressChanged(bdSailorWebView: BdSailorWebView, newProgress: Int) {
                super.onProgressChanged(bdSailorWebView, newProgress)
                onChildProgressChanged(bdSailorWebView, newProgress)
            }
        }

        // The delegator wraps whatever the subclass returns from
        // onCreateWebChromeClientExtDelegate, which is null by default.
        webChromeClientExt = BdSailorWebChromeClientExtDelegator(onCreateWebChromeClientExtDelegate())

        background = ColorDrawable(Color.TRANSPARENT)
        overScrollMode = View.OVER_SCROLL_NEVER

        // 下载监听
        setDownloadListener(WebViewDownloadListener(this@LocalParentWebView))

        setWebViewClient(object : BdSailorWebViewClient() {

            // Code-based error variant: the subclass hook runs before super, so it sees the error
            // first.
            override fun onReceivedError(view: BdSailorWebView, errorCode: Int, description: String, failingUrl: String) {
                onChildonReceivedError(view, errorCode, description, failingUrl)
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onReceivedError(
                view: BdSailorWebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Request-based error variant, with the same order: subclass hook first, then
                // super.
                onChildonReceivedError(view, request, error)
                super.onReceivedError(view, request, error)
            }
            // The URL is checked in a fixed order: subclass hook, then
            // DXXWebviewOpenApp.handleSpecialScheme, then super. For example, if
            // shouldChildOverrideUrlLoading returns false and the special-scheme handler returns
            // true, the load is consumed and super never sees the URL.
            override fun shouldOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
                if (shouldChildOverrideUrlLoading(view, url)) {
                    return true
                }

                if (DXXWebviewOpenApp.handleSpecialScheme(view.currentWebView, url)) return true
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Runs super, logs the URL, then hands the same arguments, favicon included, to the
            // subclass.
            override fun onPageStarted(bdSailorWebView: BdSailorWebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(bdSailorWebView, url, favicon)
                AppLogger.d(" url : $url")

                onChildPageStarted(bdSailorWebView, url, favicon)
            }

            override fun onPageFinished(bdSailorWebView: BdSailorWebView, url: String) {
               super.onPageFinished(bdSailorWebView, url)

                onChildPageFinished(bdSailorWebView, url)
            }

            override fun onPageCommitVisible(view: BdSailorWebView?, url: String?) {
                super.onPageCommitVisible(view, url)

                onChildPageCommitVisible(view, url)
            }

            override fun onLoadResource(view: BdSailorWebView?, url: String?) {
                // Only logs here; subclasses get no hook for resource loads.
                AppLogger.d(TAG, "HalfWebView onLoadResource url=$url")
                super.onLoadResource(view, url)
            }
        })

        // 修改VideoPlayer
        videoPlayerFactory = H5VideoPlayerFactory()
        // Only on API 23: on ACTION_UP the touched view requests focus from touch. Returning false
        // leaves the event unconsumed, so scrolling and taps still go through normal handling.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            setOnTouchListener { v, event ->
                if (event?.action == MotionEvent.ACTION_UP) {
                    v?.requestFocusFromTouch()
                }
                false
            }
        }

        // js 接口
        GlobalJsInterfaceManager.addUbcJsInterface(currentWebView)
    }

    /**
     * Called from initWebView during the base constructor, so an override runs before the
     * subclass's own properties are initialized and must not depend on them.
     */
    open fun onCreateWebChromeClientExtDelegate(): BdSailorWebChromeClientExt? {
        return null
    }

    abstract fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?)

    abstract fun onChildPageFinished(bdSailorWebView: BdSailorWebView, url: String)

    abstract fun onChildPageStarted(bdSailorWebView: BdSailorWebView?, url: String?, favicon: Bitmap?)

    abstract fun onChildProgressChanged(bdSailorWebView: BdSailorWebView, newProgress: Int)

    /**
     * Return true to claim the URL; false passes it on to the special-scheme check and then super.
     */
    abstract fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean

    abstract fun onChildonReceivedError(view: BdSailorWebView, errorCode: Int, description: String, failingUrl: String)

    abstract fun onChildonReceivedError(
        view: BdSailorWebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?
    )
    /**
     * local data
     */
    fun loadData(content: String) {
        AppLogger.d(TAG, "LocalWebView loadUrl")
        // Content is passed to the base loadData with a fixed "text/html" MIME type and "utf-8"
        // encoding, so callers supply only the markup.
        super.loadData(content, "text/html", "utf-8")
    }

    /**
     * Adds nothing beyond super. Being an override, it stays open to subclasses.
     */
    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The callback receives the same new and old offsets after super has handled the scroll.
        super.onScrollChanged(l, t, oldl, oldt)
        if (mCallbacks != null) {
            mCallbacks!!.onScrollChanged(l, t, oldl, oldt)
        }
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // The callback's Boolean result is ignored and super's result is always returned, so
        // callbacks can observe over-scroll but not change it.
        if (mCallbacks != null) {
            mCallbacks!!.overScrollBy(
                deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent
            )
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
            maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    /**
     * Replaces any earlier callbacks; only one listener is held at a time.
     */
    fun setWebScrollViewCallbacks(callbacks: WebScrollViewCallbacks) {
        mCallbacks = callbacks
    }

    /**
     * Receives scroll and over-scroll events from this view once registered through
     * setWebScrollViewCallbacks.
     */
    interface WebScrollViewCallbacks {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
        fun overScrollBy(
            deltaX: Int,
            deltaY: Int,
            scrollX: Int,
            scrollY: Int,
            scrollRangeX: Int,
            scrollRangeY: Int,
            maxOverScrollX: Int,
            maxOverScrollY: Int,
            isTouchEvent: Boolean


        ): Boolean
    }


    open fun onDestroy() {
        // The clients are cleared after destroy. Both anonymous clients capture this view and its
        // subclass hooks.
        super.destroy()
        webViewClient = null
        webChromeClient = null
    }

    open fun cleanWebView() {
        // clearHistory empties back-forward navigation, and clearCache(true) also removes the
        // disk-cached files, not just the memory cache.
        clearHistory()
        clearCache(true)
    }
}
