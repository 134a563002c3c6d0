/*
 * Handles a failed daily task request by showing a network or data error, with a retry listener,
 * on the page's empty view, and then logging the failure. The outer callback is kept so that the
 * retry listeners can reach the fragment.
 */
package com.baidu.voice.assistant.ui.dailytask

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.ui.widget.EmptyView

class RequestErrorHandler(val outer:RequestDataCallback) : Function1<ResponseException, Unit> {
    override fun invoke(p1: ResponseException) {
        // 1009 is the network failure code; anything else is shown as a data error
        if (p1.code == NetExceptionHandler.NO_NETWORK_ERROR) {
            // If the fragment has no view, or the empty view is missing, the ?. calls show
            // nothing, but the error is still logged below.
            outer.fragment.view?.findViewById<EmptyView>(R.id.view_empty)?.showNetError(
                NetRetryClickListener(
                    this
                )
            )
        } else {
            outer.fragment.view?.findViewById<EmptyView>(R.id.view_empty)?.showDataError(
                DataRetryClickListener(
                    this
                )
            )
        }
        AppLogger.e(p1.msg, p1.error)
    }
}
