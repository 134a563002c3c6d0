/*
 * Stand-in for the web wrapper's chrome client of a BdSailorWebView.
 */
package com.baidu.browser.sailor;

public class BdSailorWebChromeClient {
    public void onProgressChanged(BdSailorWebView view, int newProgress) {
    }

    public void onReceivedTitle(BdSailorWebView view, String title) {
    }
}
