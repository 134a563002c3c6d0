/*
 * Hosts a landing page in a Sailor-based web view and reports its state to a WebViewCallBack.
 * loadUrl resets the error flag and the page depth and shows a white mask; the onChild* callbacks
 * then track navigation. Listed URL schemas are blocked, new links raise the depth, and history is
 * cleared once after each explicit load. The mask is lifted when the page becomes visible, and
 * errors report loadingError and switch to blackUrl. onBackPress consumes the back key for the H5
 * video player or for in-page history, and long-pressing a link offers a copy-link menu that
 * onPause dismisses.
 */
package com.baidu.voice.assistant.ui.webview

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.baidu.android.ext.widget.menu.BdContextMenu
import com.baidu.android.ext.widget.menu.BdMenuItem
import com.baidu.browser.sailor.BdSailorWebChromeClientExt
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.utils.SearchH5VideoUtils
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.isDestroyed
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest
import com.baidu.webkit.sdk.WebView

class LandingWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LocalParentWebView(context, attrs) {

    override val TAG: String = "LandingWebView"

    /**
     * Stays false from loadUrl until a page finishes; onChildPageStarted uses it to tell the first
     * page, which hides the close view, from later navigations, which show it.
     */
    var isLoadUrlFinish: Boolean = false
    /**
     * When true, finishing on cururl keeps isLoadUrlFinish false, so the next page start is still
     * treated as the first page.
     */
    var isResultSrc: Boolean = false
    var isError: Boolean = false

    var cururl: String? = null
    /**
     * Starts at 1 for the loaded URL, rises for each new link followed and falls on back; reaching
     * 1 again hides the close view.
     */
    var curPageDepth: Int = 1
    var curLoadUrl: String? = null
    /**
     * Paired with curLoadUrl so that a repeated override for the same URL does not count twice.
     */
    var isLoadNewUrl: Boolean = false

    override fun loadUrl(url: String) {
        AppLogger.d(TAG, "LandingWebView loadUrl =" + url)
        AppLogger.d(overrideUrlSchemas.toString())
        isError = false
        cururl = url
        curPageDepth = 1
        curLoadUrl = url
        // The mask goes up before loading so the previous page is not seen;
        // onChildPageCommitVisible removes it.
        setWebViewEmptyMask(true)
        super.loadUrl(url)
        // Set after the load starts so that the next onChildPageFinished wipes earlier history and
        // back cannot return to the previous landing page.
        needClearHistory = true
        isLoadUrlFinish = false
    }

    /**
     * Menus that are still open; onPause dismisses and forgets them, and a click removes its own
     * menu.
     */
    private val contextMenus: MutableList<BdContextMenu> = ArrayList()

    interface WebViewCallBack {

        fun pageCommitVisible()

        fun showCloseView(isShow: Boolean)

        fun loadingError()

        fun refreshProgressBar(newProgress: Int)

        fun onViewWillAppear()

        fun onViewWillDisAppear()

        fun onTouch(event: MotionEvent?)
    }


    fun setCallBack(cb: WebViewCallBack) {
        callback = cb
    }


    var callback: WebViewCallBack? = null
    var needClearHistory = false

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        resumeMedia()
        enableMedia()
    }

    override fun onPause() {
        super.onPause()
        pauseMedia()
        disableMedia()
        contextMenus.forEach {
            it.dismiss()
        }
        contextMenus.clear()
    }

    override fun cleanWebView() {
        super.cleanWebView()

    }

    override fun onChildProgressChanged(childWebView: BdSailorWebView, newProgress: Int) {
        AppLogger.d(TAG, "onProgressChanged, newProgress =" + newProgress)
        callback?.refreshProgressBar(newProgress)
    }



    /**
     * Loaded in place of the failing page after an error.
     */
    var blackUrl: String = "about:blank"
    /**
     * URL prefixes that are blocked: a match returns true, so the web view does not load the URL
     * and the depth stays unchanged.
     */
    var overrideUrlSchemas = ArrayList<String>()

    override fun shouldChildOverrideUrlLoading(webview: BdSailorWebView, url: String): Boolean {
        AppLogger.d(TAG, "shouldChildOverrideUrlLoading url =" + url)
        // For example, with "tel:" in the list, "tel:123" matches and is blocked.
        val schema = overrideUrlSchemas.firstOrNull { url.startsWith(it) }
        if (!schema.isNullOrBlank()) {
            return true
        }

        // For example, a first call for A raises the depth from 1 to 2 and sets isLoadNewUrl; a
        // second call for A leaves it at 2; a call for B raises it to 3.
        if (isLoadNewUrl && curLoadUrl.equals(url)) {
        } else {
            curLoadUrl = url
            curPageDepth++
        }

        isLoadNewUrl = true

        return false
    }

    override fun onChildPageStarted(webview: BdSailorWebView?, url: String?, icon: Bitmap?) {
        AppLogger.d(TAG, "onChildPageStarted" + url)
        if (!isLoadUrlFinish) {
            callback?.showCloseView(false)
            curPageDepth = 1
        } else {
            callback?.showCloseView(true)
        }
    }

    override fun onChildPageFinished(webview: BdSailorWebView, url: String) {
        AppLogger.d(TAG, "onPageFinished url = " + url)
        // A finish on the original result URL does not mark the load as finished when isResultSrc
        // is set.
        if (isResultSrc && url == cururl) {
            isLoadUrlFinish = false
        } else {
            isLoadUrlFinish = true
        }

        // History is cleared only once per loadUrl, after the page has finished, so the new page
        // becomes the root.
        if (needClearHistory) {
            needClearHistory = false
            clearHistory()
        }
    }

    override fun onChildonReceivedError(
        webview: BdSailorWebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        AppLogger.d(TAG, "onChildonReceivedError url = $url")

        // This path reacts only when the network is down and no error has been reported yet; other
        // failures are left to the page.
        if (!isError && !NetWorkUtils.isNetworkConnected(context)) {
            isError = true
            callback?.loadingError()
            loadUrl(blackUrl)
        }
    }

    override fun onChildonReceivedError(
        webview: BdSailorWebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        AppLogger.d(
            TAG,
            "onChildonReceivedError request API>23" + error?.description
        )
        // A null request is treated as a main-frame failure, while errors in subresources are
        // ignored.
        if (request == null || request.isForMainFrame) {
            isError = true
            callback?.loadingError()
            loadUrl(blackUrl)
        }
    }

    override fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?) {
        AppLogger.d(TAG, "onChildPageCommitVisible")
        setWebViewEmptyMask(false)
        callback?.pageCommitVisible()
    }

    override fun onCreateWebChromeClientExtDelegate(): BdSailorWebChromeClientExt {
        return object : BdSailorWebChromeClientExt() {

            override fun performLongClickExt(
                webview: BdSailorWebView?,
                result: WebView.HitTestResult?,
                x: Int,
                y: Int
            ) {
                // The menu needs a live Activity, so long presses arriving after teardown are
                // dropped.
                if (context.isDestroyed()) return

                // long press on a link, with or without an image
                when (result?.getType()) {
                    8 -> {
                        onLongClickImageAnchorType(result)
                    }

                    7 -> {
                        onLongClickImageAnchorType(result)
                    }
                }
            }
        }
    }

    private fun onLongClickImageAnchorType(result: WebView.HitTestResult?) {
        if (context.isDestroyed()) return
        // An empty extra or a javascript: URL has nothing useful to copy, so no menu is shown.
        val extra: String = result?.getExtra() ?: ""
        if (extra.isEmpty() || extra.startsWith("javascript:")) return
        val menu = BdContextMenu(this@LandingWebView)
        menu.add(R.id.menu_copy_link, R.string.menu_copy_link)
        menu.setMenuItemClickListener(object : BdMenuItem.OnItemClickListener {
            override fun onClick(item: BdMenuItem) {
                if (context.isDestroyed()) return
                if (item.getItemId() == R.id.menu_copy_link) {
                    doCopyLink(extra)
                }
                contextMenus.remove(menu)
            }

        })
        contextMenus.add(menu)
        menu.show()
    }


    private fun doCopyLink(link: String) {
        // If the clipboard service is missing or of another type, nothing is copied and no toast
        // appears.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboardManager != null) {
            clipboardManager.text = link
            val tip = context.getString(R.string.menu_copy_link_success)
            UniversalToast.showToast(context, tip)
        }
    }

    fun onBackPress(): Boolean {
        // The cast requires the view's context to be an Activity; a video player that handles the
        // back key takes precedence over page history.
        if (SearchH5VideoUtils.handleH5PlayerKeyDown(
                KeyEvent.KEYCODE_BACK,
                (context as Activity)
            )
        ) {
            return true
        }

        // While the history clear is still pending, back is not consumed and the caller handles
        // it.
        if (needClearHistory) {
            return false
        }
        return if (canGoBack()) {
            goBack()
            // Keeps the depth in step with the web view's own history, so the close view hides
            // when the first page is reached again.
            curPageDepth--
            isLoadNewUrl = false
            if (curPageDepth == 1) {
                callback?.showCloseView(false)
            }
            true
        } else {
            isLoadNewUrl = false
            false
        }
    }

    var mEmptyMaskView: View? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        callback?.onTouch(event)
        return super.onTouchEvent(event)
    }

    fun setWebViewEmptyMask(empty: Boolean) {
        // Posting defers the change to the UI thread's queue, so a show followed by a hide apply
        // in that order.
        post(object : Runnable {
            override fun run() {
                if (context == null) return
                if (mEmptyMaskView == null) {
                    mEmptyMaskView = View(context)
                    mEmptyMaskView?.setBackgroundColor(Color.WHITE)
                }

                if (empty) {
                    // The mask is detached before being re-added, since a view that already has a
                    // parent cannot be added again.
                    if (mEmptyMaskView?.parent != null) this@LandingWebView.removeView(mEmptyMaskView)
                    this@LandingWebView.setClipChildren(false) // 允许子元素可以超出边界

                    val viewHeight = DeviceUtils.getDisplayHeight(context)
                    val p = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, viewHeight)
                    p.topMargin = 0
                    // Index -1 appends the mask last, so it draws over the page content, at full
                    // display height.
                    this@LandingWebView.addView(mEmptyMaskView, -1, p)
                } else {
                    this@LandingWebView.setClipChildren(true) // 子元素不可超出边界
                    this@LandingWebView.removeView(mEmptyMaskView)
                }
            }
        })

    }
}
