/*
 * Types out middleText: each update makes the view opaque and shows the first animatedValue
 * characters.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * 设置显示文本
 * */
class StartEnterAnimationTextListener(
    private val middleTextView: TextView,
    private val middleText: String
): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (middleTextView.alpha != 1f) {
            middleTextView.alpha = 1f
        }
        // A value of 0 gives empty text, and a value above middleText.length throws.
        val length = animation.animatedValue as Int
        middleTextView.text = middleText.subSequence(0, length)
    }

}
