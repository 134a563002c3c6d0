package com.baidu.voice.assistant.ui.travel.guide

import android.view.LayoutInflater
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component

/**
 * Placement is left entirely to the caller; the defaults are fit position 32 and anchor 5 with no
 * offset.
 */
class TravelGuideLightRingComponent(
        private var offsetX:Int = 0,
        private var offsetY:Int = 0,
        private var fitPosition:Int = 32,
        private var anchorPosition:Int = 5
): Component {

    override fun getAnchor() = anchorPosition

    override fun getFitPosition() = fitPosition

    override fun getXOffset() = offsetX

    override fun getYOffset() = offsetY

    override fun getView(inflater: LayoutInflater) = inflater.inflate(R.layout.travel_guide_light_ring, null)
}
