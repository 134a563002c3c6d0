/*
 * Loads the message board for this view's travel id and shows it only when a non-null board comes
 * back.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.ui.travel.data.TravelDataManager

suspend fun DuringTravelView.loadChatMsgBoard() {

    val travelId = mTravelId

    val data = TravelDataManager.getTravelMsgBoard(travelId) { }
    if (data != null)
        showMsgBoard(data)
}
