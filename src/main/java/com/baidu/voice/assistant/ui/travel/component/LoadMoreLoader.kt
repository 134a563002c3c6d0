/*
 * Fetches more IM messages for the travel view on the IO dispatcher, starting from the
 * repository's first anchor item with a count of -20. The observer callback converts the received
 * messages for this travel and passes them to sendUpdateItemRequest.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DuringTravelView.loadMoreData() {
    withContext(Dispatchers.IO) {
        DuringTravelRepository.fetchIMData(object : IMObserver {
            override fun onReceiveIM(data: List<ChatMsg>?) {
                AppLogger.d("DuringTravelView", "onReceiveIM:${data?.size}")
                val dataList = DuringTravelRepository.transformIMFetch(data, mTravelId)
                // Passes true here, while refreshIMData passes false for the same call.
                sendUpdateItemRequest(dataList, true)
            }
        }, DuringTravelRepository.findFirstAnchorData(), -20)
    }
}
