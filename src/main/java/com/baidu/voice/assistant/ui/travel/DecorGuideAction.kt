/*
 * Shows the dress-up step of the new-user guide on the suitcase page. It logs a show event,
 * switches the suitcase panel to entry 2, and then opens the guide with a DecorGuideClickAction
 * for the next step.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.guide.TravelBeforeGuideUtil
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseAllView
import com.baidu.voice.assistant.utils.UbcManager

class DecorGuideAction(val outer: PropGuideClickAction) : () -> Unit {
    override fun invoke() {
        // 新手引导：展示装扮引导
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_SHOW, "add_clothes")
        // The ?. call skips the switch when the panel view is not found. The guide call below
        // still gets the same lookup result.
        outer.outerAction.outerAction.outerRun.suitcaseFragment.rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)?.setCurrSelect(2)
        TravelBeforeGuideUtil.showSuitcaseDecorGuide(
                outer.outerAction.outerAction.outerRun.suitcaseFragment.rootView,
                outer.outerAction.outerAction.outerRun.suitcaseFragment.rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all),
                DecorGuideClickAction(this)
        )
    }
}
