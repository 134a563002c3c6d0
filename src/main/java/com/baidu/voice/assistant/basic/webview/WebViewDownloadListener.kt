package com.baidu.voice.assistant.basic.webview

import android.content.Intent
import android.net.Uri

import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.browser.sailor.ISailorDownloadListener
import com.baidu.voice.assistant.log.AppLogger

class WebViewDownloadListener(val webview: BdSailorWebView) :
    ISailorDownloadListener {
    private val TAG = "WebViewDownloadListener"
    override fun onPlayVideo(p0: String?) {
        TODO("not implemented")
    }

    override fun onDownloadStart(
        p0: String?,
        p1: String?,
        p2: String?,
        p3: String?,
        p4: Long
    ) {
        AppLogger.d(TAG,
            "--- onDownloadStart --- p0 = $p0" +
                    ", p1 = $p1" +
                    ", p2 = $p2" +
                    ", p3 = $p3" +
                    ", p4 = $p4")
        p0?.let {
            downloadByBrowser(it)
        }
    }

    override fun onDownloadFlash(p0: String?) {
        TODO("not implemented")
    }


    fun downloadByBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        webview.context.startActivity(intent)
    }

}
