/*
 * Stand-in for the web wrapper's extended chrome client: the kernel's own events (text selection,
 * magnifier, full screen, preloading, long press...). The system web view has only the long press, which
 * BdSailorWebView reports through performLongClickExt; the others never come.
 */
package com.baidu.browser.sailor;

import com.baidu.webkit.sdk.JsPromptResult;
import com.baidu.webkit.sdk.WebView;

public class BdSailorWebChromeClientExt {
    public void copyTextExt(BdSailorWebView webView, String text) {
    }

    public void doTextSearchExt(BdSailorWebView webView, String text) {
    }

    public void doTextTranslateExt(BdSailorWebView webView, String text) {
    }

    public void hideMagnifierExt(BdSailorWebView webView, int x, int y) {
    }

    public void hideSelectionActionDialogExt(BdSailorWebView webView) {
    }

    public void moveMagnifierExt(BdSailorWebView webView, int x, int y, int offsetHeight, int offsetWidth) {
    }

    public boolean needNotifyNativeExitFullScreenExt(BdSailorWebView webView) {
        return false;
    }

    public void notifyClientStatusExt(BdSailorWebView webView, int status) {
    }

    public void notifyClickWhenLoadExt(BdSailorWebView webView) {
    }

    public void onFeaturePermissionsHidePromptExt(BdSailorWebView webView) {
    }

    public boolean onFlyflowJsiConsole(BdSailorWebView webView, String message, String sourceId) {
        return false;
    }

    public boolean onFlyflowJsiPrompt(BdSailorWebView webView, String url, String message, String defaultValue,
            JsPromptResult result) {
        return false;
    }

    public void onNativeElementEnterFullScreenExt(BdSailorWebView webView) {
    }

    public void onNativeElementExitFullScreenExt(BdSailorWebView webView) {
    }

    public void onNextPagePreloadFinishedExt() {
    }

    public void onPrerenderChanged(int frameId, WebView.PrerenderStatus status) {
    }

    public void onReceivedFocusNodeHrefExt(BdSailorWebView webView, int what, String url, String title) {
    }

    public void onSetLoadURLExt(BdSailorWebView webView, String url) {
    }

    public void onSetWallPaperExt(BdSailorWebView webView, String imageUrl) {
    }

    public void onShowCommentPanel(BdSailorWebView webView, String id, String params) {
    }

    public void onShowValidateComponent(BdSailorWebView webView, String type, String params) {
    }

    public void performLongClickExt(BdSailorWebView webView, int hitType, String url, String image, int x, int y) {
    }

    public void performLongClickExt(BdSailorWebView webView, WebView.HitTestResult result, int x, int y) {
    }

    public void showMagnifierExt(BdSailorWebView webView, int ox, int oy, int x, int y) {
    }

    public void showSelectionActionDialogExt(BdSailorWebView webView, int top, int bottom, int left, int right,
            String selectedText) {
    }
}
