/*
 * Asks the server for a miss-you message for the given click count and, when that message has
 * text, sends it through the view as a C2B message.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.text.TextUtils
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import java.util.UUID

suspend fun sendMissYouRequestBody(view: DuringTravelView, clickTimes: Int) {
    // This throws if mTravelId is null.
    val travelId = view.mTravelId!!
    val travelMsgDesc = TravelDataManager.getTravelMissYou(clickTimes, travelId) {
        AppLogger.e("DuringTravelView", it.msg)
    }
    if (travelMsgDesc != null && !TextUtils.isEmpty(travelMsgDesc.msgText)) {
        // Each message gets a new random uniqueID, the field that C2BSendListener uses as the key
        // for sending-state changes.
        travelMsgDesc.uniqueID = UUID.randomUUID().toString()
        view.sendIMMessageByC2B(38, travelMsgDesc)
    }
}
