/*
 * Handles a tap on the prop guide. It clicks entry 0 of the suitcase view, logs an add_prop click
 * and posts the decor guide step.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseAllView
import com.baidu.voice.assistant.utils.UbcManager

class PropGuideClickAction(val outerAction: PropGuideAction) : () -> Unit {

    override fun invoke() {
        // If the suitcase view is not found, the click is skipped but logging and the next step
        // still run.
        outerAction.outerAction.outerRun.suitcaseFragment.rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)?.callClick(0)
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_CLICK,"add_prop")

        outerAction.outerAction.outerRun.suitcaseFragment.postShow( DecorGuideAction(this) )
    }
}
