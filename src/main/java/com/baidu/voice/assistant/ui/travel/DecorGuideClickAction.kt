/*
 * Handles a tap on the dress-up guide by simulating a click on the panel's first item and logging
 * the click. It then hands GoGuideAction to the fragment's postShow as the next guide step.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseAllView
import com.baidu.voice.assistant.utils.UbcManager

class DecorGuideClickAction(val outer: DecorGuideAction) : () -> Unit {
    override fun invoke() {
        // 模拟点击第一项
        outer.outer.outerAction.outerAction.outerRun.suitcaseFragment.rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)?.callClick(0)
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_CLICK, "add_clothes")
        outer.outer.outerAction.outerAction.outerRun.suitcaseFragment.postShow(
                GoGuideAction(this)
        )
    }
}
