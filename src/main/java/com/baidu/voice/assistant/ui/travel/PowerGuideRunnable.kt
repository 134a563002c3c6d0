/*
 * Starts the suitcase guide chain. It logs an add_energy show event, then has
 * TravelBeforeGuideUtil show the energy guide over the suitcase view.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.guide.TravelBeforeGuideUtil
import com.baidu.voice.assistant.utils.UbcManager

class PowerGuideRunnable(val suitcaseFragment: SuitcaseFragment) : Runnable {


    override fun run() {
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_SHOW,"add_energy")
        val guideUtil = TravelBeforeGuideUtil

        // The click action keeps this runnable so that later steps can reach the fragment.
        guideUtil.showSuitcasePowerGuide(suitcaseFragment.rootView,suitcaseFragment.rootView.findViewById(R.id.ui_suitcase_all),
                PowerGuideClickAction(this))
    }

}
