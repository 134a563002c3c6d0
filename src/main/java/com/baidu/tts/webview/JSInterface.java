/*
 * Bridge whose methods page JavaScript can call through the JavascriptInterface annotation; each
 * call only writes a debug log line under the WebViewAdapter tag, with no shared state and no
 * required call order.
 */
package com.baidu.tts.webview;

import android.webkit.JavascriptInterface;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

/**
 * 收集来自js的调用
 */

public class JSInterface {

    public static final String TAG = "WebViewAdapter";

    /**
     * This takes no arguments, so only the fact that the page called it is recorded.
     */
    @JavascriptInterface
    public void jsCallAndroid() {
        LoggerProxy.d(TAG, "dev=====jsCallAndroid==");
    }

    @JavascriptInterface
    public void jsCallAndroidArgs(String notifyName) {
        LoggerProxy.d(TAG, "dev========jsCallAndroidArgs==");
    }

    /**
     * Receives errors reported by the page's JavaScript.
     * 
     * @param message
     */
    @JavascriptInterface
    public void onJsError(String message) {
        LoggerProxy.d(TAG, "dev========onJsError: " + message);
    }

    @JavascriptInterface
    public void h5ModelReady(String s) {
        LoggerProxy.d(TAG, "dev========h5ModelReady: " + s);
    }

    @JavascriptInterface
    public void h5PageReady(String s) {
        LoggerProxy.d(TAG, "dev========h5PageReady: " + s);
    }

    @JavascriptInterface
    public void h5EmitEvent(String eventname, String params) {
        // The event name and its parameters go into one log line; a null value shows as the text
        // null through string concatenation.
        LoggerProxy.d(TAG, "dev========eventname: " + eventname + " params: " + params);
    }
}
