/*
 * Uploads the status of an IM chat message for the travel view and updates the matching list
 * item's sending state. The upload map is built from the message and its description. The trailing
 * lambda sets the state to -1, and a returned status sets it to 0.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.ui.travel.model.TravelMsgDesc

suspend fun DuringTravelView.uploadCurrentIMMsgBody(
    chatMsg: ChatMsg,
    msgDesc: TravelMsgDesc
) {
    var dataMap = DuringTravelRepository.buildUploadMapByChatMsg(
            chatMsg,
            msgDesc
        )
    var tempStatus = TravelDataManager.uploadTravelMsgStatus(dataMap) {
        /*
          上传更新状态失败之后，删除当前破损 buddleBody
         */
        IMManager.deleteMsgsByIds(longArrayOf(chatMsg.getMsgId()))
        changeItemSendingState(
            -1,
            msgDesc.uniqueID
        )
    }
    // A non-null status is logged, and the item with this uniqueID is set to state 0.
    if (tempStatus != null) {
        AppLogger.d("DuringTravelView", tempStatus.toString())
        changeItemSendingState(
            0,
            msgDesc.uniqueID
        )
    }
}
