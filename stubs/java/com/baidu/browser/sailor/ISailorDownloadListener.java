/*
 * Stand-in for the web wrapper's download listener: a page asked to download a file (or play a video
 * or Flash, which the system web view does itself, so those never come).
 */
package com.baidu.browser.sailor;

public interface ISailorDownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    void onDownloadFlash(String url);

    void onPlayVideo(String url);
}
