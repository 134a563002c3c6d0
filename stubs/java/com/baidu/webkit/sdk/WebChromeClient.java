/*
 * Stand-in for the web kernel's WebChromeClient: page progress and title of a WebView (handed on from
 * android.webkit.WebChromeClient by WebView).
 */
package com.baidu.webkit.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }
}
