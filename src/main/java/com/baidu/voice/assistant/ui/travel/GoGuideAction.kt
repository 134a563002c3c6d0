/*
 * Shows the final "setout" guide step. It logs a show event and points the guide at the
 * start-travel button, with a GoGuideClickAction built from this instance to handle the tap.
 */
package com.baidu.voice.assistant.ui.travel

import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.guide.TravelBeforeGuideUtil
import com.baidu.voice.assistant.utils.UbcManager

class GoGuideAction(val outer: DecorGuideClickAction) : () -> Unit {
    override fun invoke() {
        // 引导START_TRAVEL_BUTTON
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_SHOW, "setout")
        // The fragment is reached through the outer links DecorGuideClickAction, DecorGuideAction
        // and PropGuideClickAction, and then the outerAction chain up to outerRun.
        TravelBeforeGuideUtil.showSuitcaseGoGuide(
                outer.outer.outer.outerAction.outerAction.outerRun.suitcaseFragment.rootView,
                outer.outer.outer.outerAction.outerAction.outerRun.suitcaseFragment.rootView.findViewById<RelativeLayout>(R.id.rl_start_travel),
                GoGuideClickAction(this)
        )
    }
}
