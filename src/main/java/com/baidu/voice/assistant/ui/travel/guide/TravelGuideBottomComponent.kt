/*
 * Supplies the background view that TravelGuide adds when it is built with a bottom background.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.view.LayoutInflater
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

class TravelGuideBottomComponent : Component {

    override fun getView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.bg_travel_guide_bottom, null)
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 16
    }

    override fun getXOffset(): Int {
        return 0
    }

    /**
     * The offset is the negative of the same dimen_47_7 size that TravelGuide adds as bottom
     * highlight padding.
     */
    override fun getYOffset(): Int {
        return - DeviceUtils.getDimenDp2Px(R.dimen.dimen_47_7)
    }
}
