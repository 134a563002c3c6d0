/*
 * Shows the URL share popup for a ShareContent, building it on the UI thread.
 */
package com.baidu.voice.assistant.swan.share

import android.content.Context

import com.baidu.swan.apps.util.SwanAppUtils
import com.baidu.voice.assistant.ui.widget.popupwindow.UrlSharePopupWindow

/**
 * 分享帮助类
 */
object ShareHelper {

    fun share(context: Context?, content: ShareContent?, shareListener: ShareListener?) {
        if (content == null) {
            shareListener?.onFailed(2)
            return
        }
        // Kotlin's run makes this the Runnable, which is posted to runOnUiThread instead of
        // running here; a null context leaves the builder null, so no popup appears.
        Runnable {
            val builder = context?.let { UrlSharePopupWindow.Builder(it) }
            builder?.setTitle(content.title)
                    ?.setContent(content.content)
                    ?.setUrl(content.linkUrl)
                    ?.setThumb(content.bitmap)
                    ?.setShareListener(shareListener)
                    ?.build()
                    ?.showWithActivity()

        }.run {
            SwanAppUtils.runOnUiThread(this)
        }
    }
}
