/*
 * Supplies a fixed top guide view as a Component: anchor 2, fit position 16, no horizontal offset,
 * and a vertical offset read from DeviceUtils for dimen_47_7 on every call.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.view.LayoutInflater
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

class TravelGuideTopComponent: Component {
    override fun getAnchor() = 2

    override fun getFitPosition() = 16

    override fun getXOffset() = 0

    override fun getYOffset() = DeviceUtils.getDimenDp2Px(R.dimen.dimen_47_7)

    override fun getView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.bg_travel_guide_top, null)
    }
}
