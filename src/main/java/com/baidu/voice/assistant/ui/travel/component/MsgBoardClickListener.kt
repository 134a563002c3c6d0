/*
 * Sends a tapped message-board entry as an IM message through travelView, then closes the board.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.ui.travel.model.TravelMsgBoard
import com.baidu.voice.assistant.ui.travel.widget.TravelDuringBoard
import com.baidu.voice.assistant.ui.travel.widget.TravelLeaveMessageView
import com.baidu.voice.assistant.utils.UbcManager
import java.util.UUID

class MsgBoardClickListener(
    private val travelView: DuringTravelView,
    private val msgList: TravelMsgBoard,
    private val board: TravelDuringBoard
) : TravelLeaveMessageView.BoardListener {

    override fun clickMessage(pos: Int) {
        // Throws if msgboard is null or pos is out of range.
        val msg = msgList.msgboard!![pos]
        // Each tap gives the shared entry object a new UUID, so sending the same entry twice
        // yields two distinct ids.
        msg.uniqueID = UUID.randomUUID().toString()
        UbcManager.ubcDuringTravelEvent("sms_list", "sms_content", msg.msgText)
        travelView.sendIMMessageByC2B(37, msg)
        board.dismissChatBoard()
    }
}
