/*
 * Attaches a click handler to each chat bubble holder when it is created. A tap clears the
 * fragment's pending idle tasks, then either runs a search for the bubble's query or sends the
 * bubble's word as a chat message, and logs a tracking event for whichever path it takes.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.holder.TextChatBubbleHolder
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import org.json.JSONObject

class BubbleHolderCreatedCallback<SH : SugarHolder<Any>>(
    private val fragment: TextChatFragment
) : SugarHolder.OnCreatedCallback<TextChatBubbleHolder> {

    override fun onCreated(holder: TextChatBubbleHolder) {
        holder.itemView.addClickScaleEffect {
            fragment.resetIdelTaskNum()
            fragment.removeAllTask()
            // The position is read when the click happens, not when the holder is created, so the
            // logged page value reflects where the bubble is now; for example, position 3 is
            // combined with UBC_PAGE_POP.
            val position = holder.adapterPosition
            val data = holder.data
            if (data.search_more == 1) {
                fragment.doSearchAction(data.query, data.url)
                TextModeTracker.ubcTextModeChat(fragment.mTrackerFrom, value = "search")
            } else {
                fragment.mTextChatViewModel.sendChatMsg(data.word, true, data.url)

                UbcManager.ubcEvent(
                    UbcManager.UBC_ID_GUIDE_BUBBLE,
                    UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_PAGE_POP + position,
                    null,
                    JSONObject().apply {
                        put("word", data.word)
                    }, fragment.mTrackerFrom
                )
            }
        }
    }
}
