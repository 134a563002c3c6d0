/*
 * Logs the message of a failed manual-list request; ManualDataLoader passes it to withServerCatch.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException

/**
 * 错误处理
 */
object ManualDataErrorHandler : (ResponseException) -> Unit {
    override fun invoke(error: ResponseException) {
        AppLogger.e("ManualService error is ", error.msg)
    }
}
