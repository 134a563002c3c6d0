/*
 * Forwards favor events to the travel view: each current count drives its animation, and the final
 * count is logged, then sent as a request.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.uikit.favor.FavorEventCallback
import com.baidu.voice.assistant.utils.UbcManager

class FavorCallback(private val travelView: DuringTravelView) : FavorEventCallback {
    override fun favorCurrentCountEvent(count: Int) {
        travelView.enterMissYouAnim(count)
    }

    override fun favorFinalCountEvent(count: Int) {
        UbcManager.ubcDuringTravelEvent("miss", "miss_num", count)
        travelView.sendMissYouRequest(count)
    }
}
