/*
 * Builds the first guide step's text bubble as a TextView styled entirely in code, with white 14sp
 * text over a speaking-bubble drawable. It also supplies the Component placement values: top
 * anchor, end fit, and pixel offsets. getView makes a new view on each call. The placement getters
 * read only dimension resources and hold no state, so they do not depend on getView having run.
 */
package com.baidu.voice.assistant.hiboard.guide

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * HiBoard第一步引导，文字气泡
 */
class HiBoardGuideStep1Component : Component {
    /**
     * Nothing is inflated or cached here; the inflater only supplies the context, so every call
     * returns a separate view.
     */
    override fun getView(inflater: LayoutInflater): View {
        val textView = TextView(inflater.context)
        textView.text = textView.context.getString(R.string.hi_board_guide_info_1)
        textView.setBackgroundResource(R.drawable.ic_load_model_speaking)
        textView.setTextColor(Color.WHITE)
        // Without font padding, the explicit padding below alone sets the gap between the text and
        // the bubble edges.
        textView.includeFontPadding = false
        textView.textSize = 14F
        // Long text wraps at this width instead of widening the bubble.
        textView.maxWidth = DeviceUtils.getDimenDp2Px(R.dimen.dimen_290)
        textView.setPadding(DeviceUtils.getDimenDp2Px(R.dimen.dimen_19),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_12),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_19),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_20))
        return textView
    }

    override fun getAnchor(): Int = Component.ANCHOR_TOP

    override fun getFitPosition(): Int = Component.FIT_END

    /**
     * The dimension is negated, so a resource of 24px gives an offset of -24.
     */
    override fun getXOffset(): Int = -DeviceUtils.getDimenDp2Px(R.dimen.dimen_8)

    override fun getYOffset(): Int = DeviceUtils.getDimenDp2Px(R.dimen.dimen_12)
}
