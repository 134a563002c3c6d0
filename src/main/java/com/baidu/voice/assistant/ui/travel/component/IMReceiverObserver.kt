/*
 * Observes incoming IM message lists, logs each update and hands the list, possibly null, to the
 * travel view for filtering and insertion.
 */
package com.baidu.voice.assistant.ui.travel.component

import androidx.lifecycle.Observer
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.log.AppLogger

class IMReceiverObserver<T>(
    private val travelView: DuringTravelView
) : Observer<List<ChatMsg>> {
    override fun onChanged(msgList: List<ChatMsg>?) {
        AppLogger.d("DuringTravelView", "initIMReceiver onReceiveIM:$msgList")
        travelView.filterMsgListAndInsert(msgList)
    }
}
