/*
 * Forwards the end of the animator it listens to into an optional callback, and does nothing when
 * that callback is null.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EnterIconAnimEndListener(
    private val fragment: TextModeFragment,
    private val animationEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animationEnd?.invoke()
    }
}
