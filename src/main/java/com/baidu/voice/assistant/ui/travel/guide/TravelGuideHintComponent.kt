/*
 * Builds a travel guide hint bubble as a Component. A single arrowType value drives both the
 * anchor and fit position returned by the getters and, in getView, the arrow drawable and padding
 * given to the inflated layout's text view, so both places must change together. The text view
 * also gets the hint string and a max width.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

class TravelGuideHintComponent(
        private var textResId: Int,
        private var arrowType:Int = 0,
        private var userMaxWidth:Int = 0,
        private var offsetX:Int = 0,
        private var offsetY:Int = 0): Component {

    /**
     * Only arrowType 4 reports anchor 4; every other value, including the default 0 and
     * out-of-range numbers, reports 2.
     */
    override fun getAnchor() = if (arrowType == 4) 4 else 2

    /**
     * Arrow types 1 and 2 share fit position 48 and type 3 gets 16; everything else, including 0
     * and 4, falls through to 32.
     */
    override fun getFitPosition() = when(arrowType) {
        1, 2 -> 48
        3 -> 16
        else -> 32
    }

    override fun getXOffset() = offsetX

    override fun getYOffset() = offsetY

    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.bg_travel_guide_hint, null)
        view?.findViewById<TextView>(R.id.tv_guide_hint)?.run {
            // A userMaxWidth of 0 means unset and falls back to the DeviceUtils value for
            // dimen_262_3; any other value, e.g. 300, becomes the TextView max width in pixels as
            // given.
            var widthRes = if (userMaxWidth == 0) {
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_262_3)
            } else {
                userMaxWidth
            }
            maxWidth = widthRes
            text = inflater.context?.getString(textResId)
            // Types 1, 2, 3 and the default share one padding set and differ only in drawable;
            // type 4 uses its own top and bottom padding and also sets a top margin.
            when (arrowType) {
                3 -> {
                    setBackgroundResource(R.drawable.ic_travel_guide_arrow_down_left)
                    setPadding(DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_10), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19_7))
                }
                1 -> {
                    setBackgroundResource(R.drawable.ic_travel_guide_arrow_down_right)
                    setPadding(DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_10), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19_7))
                }
                2 -> {
                    setBackgroundResource(R.drawable.ic_travel_guide_arrow_down_right_long)
                    setPadding(DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_10), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19_7))
                }
                4 -> {
                    setBackgroundResource(R.drawable.ic_travel_guide_arrow_up_center)
                    setPadding(DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_20), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_12_3))
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        topMargin = DeviceUtils.getDimenDp2Px(R.dimen.dimen_13_33)
                    }
                }
                else -> {
                    setBackgroundResource(R.drawable.ic_travel_guide_arrow_down_center)
                    setPadding(DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_10), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19), DeviceUtils.getDimenDp2Px(R.dimen.dimen_19_7))
                }
            }
        }
        return view
    }
}
