/*
 * Feeds each frame's animated value to the fragment's setInputBoxBottom; the value must be an Int,
 * or the cast throws.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.ValueAnimator

internal class SoftTranslateHideAnimUpdateListener(private val fragment: TextModeFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        fragment.setInputBoxBottom(animation.animatedValue as Int)
    }
}
