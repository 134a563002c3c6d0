/*
 * Second guide step. It logs an add_prop show event, selects entry 1 of the suitcase view, then
 * shows the prop guide, whose tap continues the chain.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.guide.TravelBeforeGuideUtil
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseAllView
import com.baidu.voice.assistant.utils.UbcManager

class PropGuideAction(val outerAction: PowerGuideClickAction) : () -> Unit {

    override fun invoke() {
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_SHOW,"add_prop")
        //代表点击道具选项
        outerAction.outerRun.suitcaseFragment.rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)?.setCurrSelect(1)
        val guideUtil = TravelBeforeGuideUtil
        // The fragment is reached back through the energy click action and its runnable, and the
        // new click action keeps this step.
        guideUtil.showSuitcasePropGuide(outerAction.outerRun.suitcaseFragment.rootView,
                outerAction.outerRun.suitcaseFragment.rootView.findViewById(R.id.ui_suitcase_all), PropGuideClickAction(this))
    }
}
