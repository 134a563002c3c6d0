/*
 * Builds the second guide step's text bubble, a TextView on an up-arrow bubble image with centered
 * white 14sp text. Its placement is bottom-anchored and centered, with no horizontal offset and a
 * small vertical one. It differs from the first step only in background, gravity, top and bottom
 * padding, and these placement values. Each getView call returns a new view, and the getters keep
 * no state.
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
 * HiBoard第二步引导，文字气泡
 */
class HiBoardGuideStep2Component : Component {
    override fun getView(inflater: LayoutInflater): View {
        val textView = TextView(inflater.context)
        textView.text = textView.context.getString(R.string.hi_board_guide_info_2)
        textView.setBackgroundResource(R.mipmap.guide_up_arrow_bubble)
        textView.setTextColor(Color.WHITE)
        textView.includeFontPadding = false
        textView.textSize = 14F
        // Centering matters once the text wraps under maxWidth, because each wrapped line then
        // sits in the middle of the arrow bubble.
        textView.gravity = Gravity.CENTER
        textView.maxWidth = DeviceUtils.getDimenDp2Px(R.dimen.dimen_290)
        // Top padding takes the larger of the two vertical values here, the reverse of the first
        // step, to leave room above the text inside this bubble image.
        textView.setPadding(DeviceUtils.getDimenDp2Px(R.dimen.dimen_19),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_20),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_19),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_10))
        return textView
    }

    override fun getAnchor(): Int = Component.ANCHOR_BOTTOM

    override fun getFitPosition(): Int = Component.FIT_CENTER

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = DeviceUtils.getDimenDp2Px(R.dimen.dimen_6)
}
