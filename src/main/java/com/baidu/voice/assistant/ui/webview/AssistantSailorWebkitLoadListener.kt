/*
 * Receives the Sailor webkit loader's install and load callbacks; only a successful Zeus SDK load
 * acts, writing a debug log, and every other callback is ignored.
 */
package com.baidu.voice.assistant.ui.webview

import com.baidu.browser.sailor.webkit.loader.IWebkitLoaderListener
import com.baidu.voice.assistant.log.AppLogger

class AssistantSailorWebkitLoadListener : IWebkitLoaderListener {
    var TAG = ""

    /**
     * TAG starts empty and is set only here, so every log from onLoadZeusSDKSuccess uses this tag.
     */
    init {
        TAG = "onLoadZeusSDKSuccess"

    }

    override fun onInstallZeusSDKFailed(type: Byte, reason: String?) {}
    override fun onInstallZeusSDKSuccess(type: Byte) {}
    override fun onLoadSysSDKFailed() {}
    override fun onLoadSysSDKSuccess() {}
    override fun onLoadZeusSDKFailed() {}
    override fun onLoadZeusSDKSuccess() {
        AppLogger.d(TAG, "内核加载成功")
    }
}
