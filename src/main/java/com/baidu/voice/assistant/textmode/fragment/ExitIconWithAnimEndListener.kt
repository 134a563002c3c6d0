/*
 * Runs a required callback when the animator it listens to ends, whether it finished normally or
 * was cancelled.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import java.util.ArrayList

class ExitIconWithAnimEndListener(
    private val fragment: TextModeFragment,
    private val listAnimator: ArrayList<*>,
    private val animationEnd: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animationEnd.invoke()
    }
}
