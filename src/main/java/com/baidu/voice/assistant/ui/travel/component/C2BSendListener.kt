/*
 * Passes the result of sending a C2B message back to the view. On failure it flags the item by
 * msgDesc.uniqueID with -1; on success it uploads the sent message with its description.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.IMSendListener
import com.baidu.voice.assistant.ui.travel.model.TravelMsgDesc

class C2BSendListener(
	private val view: DuringTravelView,
	private val msgDesc: TravelMsgDesc,
) : IMSendListener {

	override fun onSendResult(error: Int, chatMsg: ChatMsg?) {
		if (error != 0 || chatMsg == null) {
			view.changeItemSendingState(-1, msgDesc.uniqueID)
			return
		}
		view.uploadCurrentIMMsg(chatMsg, msgDesc)
	}
}
