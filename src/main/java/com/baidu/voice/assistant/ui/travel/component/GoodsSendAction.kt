/*
 * Turns a goods-send bus event into a send attempt on the travel view.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.searchbox.bdeventbus.Action
import com.baidu.voice.assistant.ui.travel.event.GoodsSendEvent

class GoodsSendAction(
    private val travelView: DuringTravelView
) : Action<GoodsSendEvent> {
    override fun call(type: GoodsSendEvent) {
        val p =
            travelView.findPreDataById(type.key ?: return) ?: return
        travelView.startSendItemButtonLoading(p)
        // Action code 0 means send, the same code IncomingSendItemCallback uses when isSend is
        // true.
        travelView.checkItemStatusBeforeAction(0, p.first, p.second, type.model)
    }
}
