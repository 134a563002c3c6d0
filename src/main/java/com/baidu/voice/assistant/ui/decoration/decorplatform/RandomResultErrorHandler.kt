/*
 * Logs a failed random-result response's message, then posts RandomResultErrorRunnable on the top
 * host activity's UI thread, passing itself so the runnable reaches the fragment through outer.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.ActivityStack

internal class RandomResultErrorHandler(val outer: RandomResultAsyncCoroutine) : (ResponseException) -> Unit {
    override fun invoke(exception: ResponseException) {
        AppLogger.e("random result error is ", exception.msg)
        ActivityStack.getTopHostActivity()
                .runOnUiThread(RandomResultErrorRunnable(this))
    }
}
