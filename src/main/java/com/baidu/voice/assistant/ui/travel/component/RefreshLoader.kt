/*
 * Reloads IM data with a null anchor. A null reply puts the loading view into an error state whose
 * click triggers another refresh. Otherwise the converted items go to sendUpdateItemRequest.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.View
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository

internal fun DuringTravelView.refreshIMData() {

    DuringTravelRepository.fetchIMData(object : IMObserver {
        override fun onReceiveIM(data: List<ChatMsg>?) {
            AppLogger.d("DuringTravelView", "fetchIMData:${data?.size}")

            if (data == null) {
                mLoadingView?.run {
                    // post defers the UI change to the loading view's message queue rather than
                    // running it inside the IM callback.
                    post {
                        // Reads mLoadingView again when the posted task runs, so the error is
                        // skipped if the view has been cleared by then.
                        mLoadingView?.showDataError(View.OnClickListener {
                            this@refreshIMData.onRefresh(true)
                        })
                    }
                }
                return
            }

            val dataList = DuringTravelRepository.transformIMFetch(data, mTravelId)
            // Passes false to tell this refresh apart from loadMoreData, which passes true.
            sendUpdateItemRequest(dataList, false)
        }
    }, null)
}
