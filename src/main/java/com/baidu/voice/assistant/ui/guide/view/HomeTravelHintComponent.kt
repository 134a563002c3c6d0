/*
 * Builds a guide hint bubble that shows a fixed text and tells the guide framework where to place
 * it. The Component calls return an anchor, a fit position and pixel offsets converted from
 * dimension resources. Each getView call creates a new styled TextView and starts its entrance
 * animation.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * content is the only state; it is set once and shown unchanged in every view that getView builds.
 */
class HomeTravelHintComponent(private val content: String) : Component {
    override fun getAnchor(): Int {
        return Component.ANCHOR_TOP
    }

    override fun getFitPosition(): Int {
        return Component.FIT_START
    }

    override fun getXOffset(): Int {
        return DeviceUtils.getDimenDp2Px(R.dimen.dimen_10)
    }

    override fun getYOffset(): Int {
        return DeviceUtils.getDimenDp2Px(R.dimen.dimen_2_67)
    }

    override fun getView(
        inflater: LayoutInflater
    ): View {
        var tipView: TextView = TextView(inflater.context)
        tipView.setText(content)
        tipView.setBackgroundResource(R.drawable.guide_down_left_arrow_bg)
        tipView.setTextColor(-1)
        tipView.setIncludeFontPadding(false)
        tipView.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP, 14.0f
        )
        // Arguments run left, top, right, bottom, each a dp dimension resource converted to
        // pixels.
        tipView.setPadding(
            DeviceUtils.getDimenDp2Px(
                R.dimen.dimen_19_7
            ), DeviceUtils.getDimenDp2Px(
                R.dimen.dimen_11
            ),
            DeviceUtils.getDimenDp2Px(
                R.dimen.dimen_19
            ), DeviceUtils.getDimenDp2Px(
                R.dimen.dimen_19_7
            )
        )
        // A new Animation is loaded on each call, so views from separate calls never share one.
        var animation: Animation = AnimationUtils.loadAnimation(
            tipView.getContext(),
            R.anim.tts_tip_in
        )
        tipView.startAnimation(animation)
        return tipView
    }
}
