/*
 * Error callback for the goods data request: it logs the server error's message through
 * AppLogger.e and does nothing else.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException

object GoodsDataErrorHandler : Function1<ResponseException, Unit> {
    override fun invoke(serverError: ResponseException) {
        AppLogger.e("ManualService error is ", serverError.msg)
    }
}
