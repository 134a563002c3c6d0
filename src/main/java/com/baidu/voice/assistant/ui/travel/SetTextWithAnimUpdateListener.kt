/*
 * Types out titleText: each frame makes the view opaque and shows the first animatedValue
 * characters.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * 设置文本逐渐显示动画
 * */
class SetTextWithAnimUpdateListener(
    private val titleView: TextView,
    private val titleText: String
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (titleView.alpha != 1f) {
            titleView.alpha = 1f
        }
        // The animated value must be an Int from 0 to titleText.length; for example, 3 on "Hello"
        // shows "Hel", and any value out of range throws.
        val length = animation.animatedValue as Int
        titleView.text = titleText.subSequence(0, length)
    }

}
