/*
 * Uploads the status of a travel content item and syncs the view with the result. The upload map
 * is built from the content, the event id and the suitcase goods model. The trailing lambda sets
 * the action and sending states to -1 and logs the error message. A returned status updates the
 * local message and runs showTimeLessAnim.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.model.TravelMsgUpload

suspend fun DuringTravelView.uploadPreIMMsgBody(
    data: TimeTravelContent,
    eventId: Int?,
    model: SuitcaseGoodsModel?,
    position: Int,
    uuid: String?
) {
    var dataMap = DuringTravelRepository.buildUploadMapByTravelContent(
            data,
            eventId,
            model
        )

    var tempStatus: TravelMsgUpload? = TravelDataManager.uploadTravelMsgStatus(dataMap) {
        handleActionState(
            position,
            data,
            -1
        )
        changeItemSendingState(
            -1,
            uuid
        )
        AppLogger.e(
            "DuringTravelView",
            it.msg
        )
    }
    if (tempStatus != null) {
        // Without a uuid, no item's sending state changes, but the local message update and the
        // animation still run.
        uuid?.let {
            changeItemSendingState(
                0,
                it
            )
        }
        handleUpdateLocalMsg(
            position,
            data
        )
        showTimeLessAnim(tempStatus)
    }
}
