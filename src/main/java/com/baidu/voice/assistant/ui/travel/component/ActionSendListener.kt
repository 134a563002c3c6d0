/*
 * Relays the result of sending one IM action message back to the DuringTravelView item it came
 * from, identified by uuid and list position.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.IMSendListener
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent

class ActionSendListener(
	private val view: DuringTravelView,
	private val uuid: String,
	private val position: Int,
	private val content: TimeTravelContent,
	private val shouldUpdate: Boolean,
	private val eventId: Int?,
	private val goods: SuitcaseGoodsModel?,
) : IMSendListener {

	override fun onSendResult(error: Int, chatMsg: ChatMsg?) {
		// A nonzero error and a null message are both treated as failure, and -1 is reported for
		// both the sending state and the action state.
		if (error != 0 || chatMsg == null) {
			view.changeItemSendingState(-1, uuid)
			view.handleActionState(position, content, -1)
			return
		}
		// On success, nothing is uploaded unless shouldUpdate is set.
		if (shouldUpdate) {
			view.uploadPreIMMsg(content, eventId, goods, position, uuid)
		}
	}
}
