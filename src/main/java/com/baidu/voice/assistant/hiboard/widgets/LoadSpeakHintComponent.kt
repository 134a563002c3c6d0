/*
 * Supplies a guide Component whose view is a white 14sp TextView showing the loading string on a
 * drawable background, with an entry animation. It also reports fixed offsets, the anchor and the
 * fit position. Offsets come from dimension resources, converted to pixels on each call.
 */
package com.baidu.voice.assistant.hiboard.widgets

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

class LoadSpeakHintComponent : Component {
    override fun getView(inflater: LayoutInflater): View {
        val text = TextView(inflater.context)
        text.text = text.context.getString(R.string.hi_broad_loading)
        text.setBackgroundResource(R.drawable.ic_load_model_speaking)
        text.setTextColor(Color.WHITE)

        // Font padding is off, so only the uneven dp padding below sets the gap between the text
        // and the background edges.
        text.includeFontPadding = false
        text.textSize = 14f
        text.setPadding(
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_19),
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_12),
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_19),
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_20))
        // The animation starts while the view is built, so each getView call returns a view that
        // is already animating in.
        text.startAnimation(AnimationUtils.loadAnimation(text.context, R.anim.tts_load_speak_in))

        return text
    }

    /**
     * The dimension is negated, so the X offset is the opposite sign of dimen_7.
     */
    override fun getXOffset(): Int {
        return -DeviceUtils.getDimenDp2Px(R.dimen.dimen_7)
    }

    override fun getYOffset(): Int {
        return DeviceUtils.getDimenDp2Px(R.dimen.dimen_35)
    }

    override fun getAnchor(): Int {
        return Component.ANCHOR_TOP
    }

    override fun getFitPosition(): Int {
        return Component.FIT_END
    }
}
