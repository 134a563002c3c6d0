/*
 * Handles a tap on the energy guide. It clicks entry 0 of the suitcase view, logs an add_energy
 * click, then posts the prop guide step to the fragment.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseAllView
import com.baidu.voice.assistant.utils.UbcManager

class PowerGuideClickAction(val outerRun: PowerGuideRunnable) : () -> Unit {

    override fun invoke() {
        outerRun.suitcaseFragment.rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)?.callClick(0)
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_CLICK,"add_energy")
        outerRun.suitcaseFragment.postShow(PropGuideAction(this))
    }
}
