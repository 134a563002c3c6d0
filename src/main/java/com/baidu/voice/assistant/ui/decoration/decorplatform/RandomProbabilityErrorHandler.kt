/*
 * Error callback for the random probability request: it logs the server error's message through
 * AppLogger.e and nothing more.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException

object RandomProbabilityErrorHandler : Function1<ResponseException, Unit> {
    override fun invoke(serverError: ResponseException) {
        AppLogger.e("Random probability error is ", serverError.msg)
    }
}
