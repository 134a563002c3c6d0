/*
 * Supplies a light-ring view as a guide Component; anchor, fit position and offsets are returned
 * exactly as passed to the constructor, defaulting to 5, 32, 0 and 0.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component

class TravelGuideLightRingComponent(
        private var offsetX:Int = 0,
        private var offsetY:Int = 0,
        private var fitPosition:Int = 32,
        private var anchorPosition:Int = 5,
        private var lightRingHeight:Int = 0
): Component {

    override fun getAnchor() = anchorPosition

    override fun getFitPosition() = fitPosition

    override fun getXOffset() = offsetX

    override fun getYOffset() = offsetY

    /**
     * A height of 0 leaves the ring at the size of its layout.
     */
    override fun getView(inflater: LayoutInflater): View = inflater.inflate(R.layout.travel_guide_light_ring, null).apply {
        // Negative heights are ignored just like 0; a positive one replaces the params with full
        // width and that height, e.g. 120 gives MATCH_PARENT by 120 pixels.
        if (lightRingHeight > 0) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lightRingHeight)
        }
    }
}
