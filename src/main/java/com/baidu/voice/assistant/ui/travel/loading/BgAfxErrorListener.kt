/*
 * Treats every alpha-video error as handled by returning true from onError, whatever the ErrorInfo
 * holds, null included.
 */
package com.baidu.voice.assistant.ui.travel.loading

import com.baidu.searchbox.afx.callback.ErrorInfo
import com.baidu.searchbox.afx.callback.OnVideoErrorListener

object BgAfxErrorListener : OnVideoErrorListener {
    override fun onError(errorInfo: ErrorInfo?): Boolean {
        return true
    }
}
