package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.utils.UbcManager

class SuitcaseFragmentStartGuide8(val outer: SuitcaseFragmentStartGuide7) : () -> Unit {
    override fun invoke() {
        // Eight outer steps reach back to the object that owns handleStartTravel.
        outer.outer.outer.outer.outer.outer.outer.outer.handleStartTravel()
        // The click event is logged after the trip start has been handled.
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_CLICK, "setout")
    }
}
