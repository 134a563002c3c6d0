/*
 * Handles a failed manual-result request by logging its message and posting the fragment's error
 * UI to the top host activity's UI thread.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.ActivityStack

/**
 * 错误处理
 */
class ManualResultErrorHandler(val fragment: ManualCompositeFragment) : (ResponseException) -> Unit {
    override fun invoke(error: ResponseException) {
        AppLogger.e("ManualService error is ", error.msg)
        // The runnable changes views, so it runs on the UI thread.
        ActivityStack.getTopHostActivity().runOnUiThread(ManualResultErrorRunnable(this))
    }
}
