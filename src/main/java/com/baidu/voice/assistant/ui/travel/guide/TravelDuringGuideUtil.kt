/*
 * Shows in-trip guide overlays for steps 11 and 22 on the main activity. Each has top and bottom
 * guide views enabled, an up-centred arrow hint carrying the IM-select text with a 14 dp dimension
 * argument, and a light ring. Dismissal is forwarded to the caller's callback.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.view.View
import android.view.ViewGroup

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.utils.DeviceUtils

object TravelDuringGuideUtil {


    /*---------------------- 第11步 ---------------------*/

    /**
     * 引导 点击IM机器人
     */
    fun showGuideStep11(rootView: ViewGroup, targetView: View, dismiss: () -> Unit) {
        TravelGuide.with(ActivityStack.getMainActivity(), rootView, targetView)
                .setGuideTopView(true)
                .setGuideBottomView(true)
                .addComponent(
                        TravelGuideHintComponent(
                                R.string.travel_guide_im_select,
                                ArrowType.ARROW_UP_CENTER, 0, 0,
                                DeviceUtils.getDimenDp2Px(R.dimen.dimen_14)
                        )
                )
                .addComponent(TravelGuideLightRingComponent())
                .setDismissListener {
                    dismiss()
                }
                .build().show()
    }

    /*---------------------- 第22步 ---------------------*/

    /**
     * 引导 点击IM机器人
     */
    fun showGuideStep22(rootView: ViewGroup, targetView: View, dismiss: () -> Unit) {
        // Repeats step 11's configuration exactly, including the string, so the two steps differ
        // only in the views that callers pass in.
        TravelGuide.with(ActivityStack.getMainActivity(), rootView, targetView)
                .setGuideTopView(true)
                .setGuideBottomView(true)
                .addComponent(
                        TravelGuideHintComponent(
                                R.string.travel_guide_im_select,
                                ArrowType.ARROW_UP_CENTER, 0, 0,
                                DeviceUtils.getDimenDp2Px(R.dimen.dimen_14)
                        )
                )
                .addComponent(TravelGuideLightRingComponent())
                .setDismissListener {
                    dismiss()
                }
                .build().show()
    }
}
