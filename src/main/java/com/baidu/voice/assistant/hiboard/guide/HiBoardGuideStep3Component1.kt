/*
 * Builds the text bubble for the first part of the third guide step. The TextView uses the same
 * up-arrow background, centering, padding and bottom-centered placement as the second step. It
 * shows its own string and wraps at a narrower width resource. The view is created fresh on each
 * getView call, and the placement getters return constants or resource-derived pixels with no
 * shared state.
 */
package com.baidu.voice.assistant.hiboard.guide

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * HiBoard第三步引导，文字气泡
 */
class HiBoardGuideStep3Component1 : Component {
    override fun getView(inflater: LayoutInflater): View {
        val textView = TextView(inflater.context)
        textView.text = textView.context.getString(R.string.hi_board_guide_info_3)
        textView.setBackgroundResource(R.mipmap.guide_up_arrow_bubble)
        textView.setTextColor(Color.WHITE)
        textView.includeFontPadding = false
        textView.textSize = 14F
        textView.gravity = Gravity.CENTER
        // This cap uses a different dimension resource from the other bubbles, so this text wraps
        // at its own width.
        textView.maxWidth = DeviceUtils.getDimenDp2Px(R.dimen.dimen_247)
        textView.setPadding(DeviceUtils.getDimenDp2Px(R.dimen.dimen_19),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_20),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_19),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_10))
        return textView
    }

    override fun getAnchor(): Int = Component.ANCHOR_BOTTOM

    override fun getFitPosition(): Int = Component.FIT_CENTER

    /**
     * A zero horizontal offset leaves the bubble where the centered fit places it.
     */
    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = DeviceUtils.getDimenDp2Px(R.dimen.dimen_6)

}
