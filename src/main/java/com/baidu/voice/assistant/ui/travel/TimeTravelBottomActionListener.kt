/*
 * Forwards the bottom bar's chat, miss click and miss long-press actions to the fragment's
 * mDuringTravelView. It reads that field at each call, so actions are dropped whenever it is null.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.ui.travel.widget.TravelBottomView

internal class TimeTravelBottomActionListener (private val fragment: TimeTravelFragment) :
    TravelBottomView.OnBottomActionListener {

    override fun chatClick() {
        fragment.mDuringTravelView?.onChatClick()
    }

    override fun missLongClick(missLongPressed: Boolean) {
        fragment.mDuringTravelView?.missLongClick(missLongPressed)
    }

    override fun missClick() {
        fragment.mDuringTravelView?.onMissClick()
    }
}
