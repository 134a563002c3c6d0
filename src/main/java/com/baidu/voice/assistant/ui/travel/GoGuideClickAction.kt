package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.utils.UbcManager

class GoGuideClickAction(val outer: GoGuideAction) : () -> Unit {
    override fun invoke() {
        // The steps lead back to the suitcase page, which owns handleStartTravel.
        outer.outer.outer.outer.outerAction.outerAction.outerRun.suitcaseFragment.handleStartTravel()
        // The click event is logged after the trip start has been handled.
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_CLICK, "setout")
    }
}
