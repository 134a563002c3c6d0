/*
 * Stand-in for the web wrapper's page-event client of a BdSailorWebView.
 */
package com.baidu.browser.sailor;

import android.graphics.Bitmap;

import com.baidu.webkit.sdk.WebResourceError;
import com.baidu.webkit.sdk.WebResourceRequest;

public class BdSailorWebViewClient {
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        return false;
    }

    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(BdSailorWebView view, String url) {
    }

    public void onPageCommitVisible(BdSailorWebView view, String url) {
    }

    public void onLoadResource(BdSailorWebView view, String url) {
    }

    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(BdSailorWebView view, WebResourceRequest request, WebResourceError error) {
    }
}
