/*
 * Runnable that sends a selection's messages through the view, one by one, each with the item's
 * content, event id, uuid and list position.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.ui.travel.model.Selection
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent

internal class ChooseTypeRunnable(val view: DuringTravelView, private val selection: Selection,
                                  private val data: TimeTravelContent, private val uuid: String,
                                  private val position: Int) : Runnable {
    override fun run() {
        // Throws if the selection has no message list.
        val msgList = selection.sendMsg!!
        msgList.forEachIndexed { index, it ->
            view.postDelayed({
                // Only the last message passes true: with three messages, indexes 0 and 1 pass
                // false and index 2 passes true.
                val isLast = (index == selection.sendMsg!!.size - 1)
                view.sendIMMessageByAction(30, it, content = data, shouldUpdate = isLast,
                        eventId = selection.eventId, uuid = uuid, position = position)
            }, 32)
        }
    }
}
