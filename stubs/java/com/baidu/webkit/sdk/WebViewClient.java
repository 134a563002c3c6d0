/*
 * Stand-in for the web kernel's WebViewClient: page events of a WebView (handed on from
 * android.webkit.WebViewClient by WebView).
 */
package com.baidu.webkit.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** visible: whether the page was already shown before (always false here). */
    public void onPageCommitVisible(WebView view, String url, boolean visible) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }
}
