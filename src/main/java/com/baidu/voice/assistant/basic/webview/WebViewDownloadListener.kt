/*
 * Receives download requests from a Sailor WebView and, rather than downloading inside the app,
 * logs each request and hands its non-null URL to whichever app handles a browsable VIEW intent.
 */
package com.baidu.voice.assistant.basic.webview

import android.content.Intent
import android.net.Uri

import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.browser.sailor.ISailorDownloadListener
import com.baidu.voice.assistant.log.AppLogger

class WebViewDownloadListener(val webview: BdSailorWebView) :
    ISailorDownloadListener {
    private val TAG = "WebViewDownloadListener"
    override fun onPlayVideo(url: String?) {
        TODO("not implemented")
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        AppLogger.d(TAG,
            "--- onDownloadStart --- url = $url" +
                    ", userAgent = $userAgent" +
                    ", contentDisposition = $contentDisposition" +
                    ", mimeType = $mimeType" +
                    ", contentLength = $contentLength")
        url?.let {
            downloadByBrowser(it)
        }
    }

    override fun onDownloadFlash(url: String?) {
        TODO("not implemented")
    }


    /**
     * Starts from the WebView's context. The receiving app gets only the URL, not the user agent,
     * content disposition, MIME type or length logged above.
     */
    fun downloadByBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        webview.context.startActivity(intent)
    }

}
