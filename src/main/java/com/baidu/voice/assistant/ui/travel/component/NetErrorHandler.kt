/*
 * Failure callback for the message status request: it shows the loading view's network error with
 * a retry handler, then logs the error message.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException

class NetErrorHandler(private val travelView: DuringTravelView) :
    Function1<ResponseException, Unit> {

    override fun invoke(e: ResponseException) {
        travelView.mLoadingView?.showNetError(RetryClickListener(travelView))

        AppLogger.e("DuringTravelView", "sendUpdateItemRequest error:${e.msg}")
    }

}
