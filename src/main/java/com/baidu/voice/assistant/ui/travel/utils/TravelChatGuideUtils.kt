/*
 * Shows the two chat-guide overlays, each highlighting targetView inside rootView on the main
 * activity taken from ActivityStack. Each method configures a TravelGuide builder with top or
 * bottom guide spacing and a hint component. It passes onDismiss as the dismiss listener, then
 * calls build() and show(). Step 1 adds a light ring beside the hint, and step 2 picks its hint
 * text from pos and turns on auto-dismiss.
 */
package com.baidu.voice.assistant.ui.travel.utils

import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.travel.guide.TravelGuide
import com.baidu.voice.assistant.ui.travel.guide.TravelGuideHintComponent
import com.baidu.voice.assistant.ui.travel.guide.TravelGuideLightRingComponent
import com.baidu.voice.assistant.utils.DeviceUtils

object TravelChatGuideUtils {

    /**
     * Shifts the chat1 hint left by dimen_42 and down by dimen_30, and places the light ring at
     * -dimen_44 and dimen_20; setAutoDismiss is not called here.
     */
    fun showGuideStep1(rootView: ViewGroup, targetView: View, onDismiss: () -> Unit) {
        TravelGuide.with(
            ActivityStack.getMainActivity(),
            rootView,
            targetView
        )
            .setGuideTopView(true, DeviceUtils.getDimenDp2Px(R.dimen.dimen_2))
            .addComponent(
                TravelGuideHintComponent(
                    R.string.travel_guide_chat1,
                    0,
                    offsetX = -DeviceUtils.getDimenDp2Px(R.dimen.dimen_42),
                    offsetY = DeviceUtils.getDimenDp2Px(R.dimen.dimen_30)
                )
            )
            .addComponent(
                TravelGuideLightRingComponent(
                    -DeviceUtils.getDimenDp2Px(R.dimen.dimen_44),
                    DeviceUtils.getDimenDp2Px(R.dimen.dimen_20)
                )
            )
            .setDismissListener(onDismiss)
            .build().show()
    }

    fun showGuideStep2(rootView: ViewGroup, targetView: View, pos: Int, onDismiss: () -> Unit) {

        // Positions 0, 1 and 2 map to chat2, chat3 and chat4. Any other value, such as 5 or -1,
        // falls back to the chat1 text used by step 1.
        val textId = if (pos == 0) R.string.travel_guide_chat2
        else if (pos == 1) R.string.travel_guide_chat3
        else if (pos == 2) R.string.travel_guide_chat4
        else R.string.travel_guide_chat1

        // Uses dimen_26 of spacing on both the top and the bottom of the guide, and shows a hint
        // but no light ring.
        TravelGuide.with(
            ActivityStack.getMainActivity(),
            rootView,
            targetView
        )
            .setGuideTopView(true, DeviceUtils.getDimenDp2Px(R.dimen.dimen_26))
            .setGuideBottomView(true, DeviceUtils.getDimenDp2Px(R.dimen.dimen_26))
            .addComponent(
            TravelGuideHintComponent(
                textId,
                0,
                offsetY = DeviceUtils.getDimenDp2Px(R.dimen.dimen_26)
            )
        ).setAutoDismiss(true)
            .setDismissListener(onDismiss).build().show()

    }
}
