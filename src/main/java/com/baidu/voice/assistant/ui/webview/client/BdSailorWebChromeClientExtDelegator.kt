/*
 * Passes the browser-extension callbacks it overrides on to an optional wrapped
 * BdSailorWebChromeClientExt, so the wrapper can be installed even when no real handler exists.
 * Each override checks the delegate field and, when it is set, hands its arguments over unchanged.
 * When the delegate is null, void callbacks do nothing and Boolean callbacks answer false. The
 * delegate is fixed at construction and read on each call, so the wrapper keeps no other state and
 * needs no order of calls.
 */
package com.baidu.voice.assistant.ui.webview.client

import com.baidu.browser.sailor.BdSailorWebChromeClientExt
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.webkit.sdk.JsPromptResult
import com.baidu.webkit.sdk.WebView

/**
 * The constructor argument may be null; a null delegate makes this object a no-op client whose
 * three Boolean hooks all report false.
 */
class BdSailorWebChromeClientExtDelegator(delegate: BdSailorWebChromeClientExt?) : BdSailorWebChromeClientExt() {

    /**
     * Written only in the init block and, being private, never reassigned, so the null check in
     * each override still holds for the !! call after it.
     */
    private var delegate: BdSailorWebChromeClientExt? = null

    init {
        this.delegate = delegate
    }

    override fun copyTextExt(webView: BdSailorWebView?, text: String?) {
        if (delegate != null) {
            delegate!!.copyTextExt(webView, text)
        }
    }

    override fun doTextSearchExt(webView: BdSailorWebView?, text: String?) {
        if (delegate != null) {
            delegate!!.doTextSearchExt(webView, text)
        }
    }

    override fun doTextTranslateExt(webView: BdSailorWebView?, text: String?) {
        if (delegate != null) {
            delegate!!.doTextTranslateExt(webView, text)
        }
    }

    override fun hideMagnifierExt(webView: BdSailorWebView?, x: Int, y: Int) {
        if (delegate != null) {
            delegate!!.hideMagnifierExt(webView, x, y)
        }
    }

    override fun hideSelectionActionDialogExt(webView: BdSailorWebView?) {
        if (delegate != null) {
            delegate!!.hideSelectionActionDialogExt(webView)
        }
    }

    /**
     * Coordinates and offsets go to the delegate in the order they arrive; the wrapper does no
     * conversion or bounds checking.
     */
    override fun moveMagnifierExt(webView: BdSailorWebView?, x: Int, y: Int, offsetHeight: Int, offsetWidth: Int) {
        if (delegate != null) {
            delegate!!.moveMagnifierExt(webView, x, y, offsetHeight, offsetWidth)
        }
    }

    /**
     * Falls back to false when there is no delegate, the same default the two Flyflow hooks below
     * use.
     */
    override fun needNotifyNativeExitFullScreenExt(webView: BdSailorWebView?): Boolean {
        return if (delegate != null) delegate!!.needNotifyNativeExitFullScreenExt(webView) else false
    }

    override fun notifyClientStatusExt(webView: BdSailorWebView?, status: Int) {
        if (delegate != null) {
            delegate!!.notifyClientStatusExt(webView, status)
        }
    }

    override fun notifyClickWhenLoadExt(webView: BdSailorWebView?) {
        if (delegate != null) {
            delegate!!.notifyClickWhenLoadExt(webView)
        }
    }

    override fun onFeaturePermissionsHidePromptExt(webview: BdSailorWebView?) {
        if (delegate != null) {
            delegate!!.onFeaturePermissionsHidePromptExt(webview)
        }
    }

    /**
     * The Boolean result comes only from the delegate; with none set, the wrapper reports false.
     */
    override fun onFlyflowJsiConsole(webview: BdSailorWebView?, message: String?, sourceID: String?): Boolean {
        return if (delegate != null) delegate!!.onFlyflowJsiConsole(webview, message, sourceID) else false
    }

    /**
     * The JsPromptResult is handed to the delegate untouched; without a delegate nothing here
     * confirms or cancels it, and false is returned.
     */
    override fun onFlyflowJsiPrompt(webview: BdSailorWebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        return if (delegate != null) delegate!!.onFlyflowJsiPrompt(webview, url, message, defaultValue, result) else false
    }

    override fun onNativeElementEnterFullScreenExt(webview: BdSailorWebView?) {
        if (delegate != null) {
            delegate!!.onNativeElementEnterFullScreenExt(webview)
        }
    }

    override fun onNativeElementExitFullScreenExt(webview: BdSailorWebView?) {
        if (delegate != null) {
            delegate!!.onNativeElementExitFullScreenExt(webview)
        }
    }

    override fun onNextPagePreloadFinishedExt() {
        if (delegate != null) {
            delegate!!.onNextPagePreloadFinishedExt()
        }
    }

    /**
     * Like onNextPagePreloadFinishedExt, this callback carries no web view, so the delegate gets
     * only the frame id and prerender status as given.
     */
    override fun onPrerenderChanged(frameId: Int, status: WebView.PrerenderStatus?) {
        if (delegate != null) {
            delegate!!.onPrerenderChanged(frameId, status)
        }
    }

    override fun onReceivedFocusNodeHrefExt(webview: BdSailorWebView?, what: Int, url: String?, title: String?) {
        if (delegate != null) {
            delegate!!.onReceivedFocusNodeHrefExt(webview, what, url, title)
        }
    }

    override fun onSetLoadURLExt(webview: BdSailorWebView?, url: String?) {
        if (delegate != null) {
            delegate!!.onSetLoadURLExt(webview, url)
        }
    }

    override fun onSetWallPaperExt(webview: BdSailorWebView?, imgUrl: String?) {
        if (delegate != null) {
            delegate!!.onSetWallPaperExt(webview, imgUrl)
        }
    }

    override fun onShowCommentPanel(webview: BdSailorWebView?, id: String?, params: String?) {
        if (delegate != null) {
            delegate!!.onShowCommentPanel(webview, id, params)
        }
    }

    override fun onShowValidateComponent(webview: BdSailorWebView?, type: String?, params: String?) {
        if (delegate != null) {
            delegate!!.onShowValidateComponent(webview, type, params)
        }
    }

    /**
     * Two performLongClickExt overloads exist. This one takes the hit type, link and image as
     * separate values, and the next one takes a HitTestResult. Each forwards to the matching
     * delegate overload.
     */
    override fun performLongClickExt(webview: BdSailorWebView?, hit: Int, url: String?, image: String?, x: Int, y: Int) {
        if (delegate != null) {
            delegate!!.performLongClickExt(webview, hit, url, image, x, y)
        }
    }

    override fun performLongClickExt(webview: BdSailorWebView?, result: WebView.HitTestResult?, x: Int, y: Int) {
        if (delegate != null) {
            delegate!!.performLongClickExt(webview, result, x, y)
        }
    }

    override fun showMagnifierExt(webview: BdSailorWebView?, ox: Int, oy: Int, x: Int, y: Int) {
        if (delegate != null) {
            delegate!!.showMagnifierExt(webview, ox, oy, x, y)
        }
    }

    /**
     * The selection bounds arrive as top, bottom, left, right and are forwarded in that order,
     * together with the selected text.
     */
    override fun showSelectionActionDialogExt(webview: BdSailorWebView?, top: Int, bottom: Int, left: Int, right: Int, selectedText: String?) {
        if (delegate != null) {
            delegate!!.showSelectionActionDialogExt(webview, top, bottom, left, right, selectedText)
        }
    }
}
