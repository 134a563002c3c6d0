/*
 * Runs the supplied callback when the animator it listens to ends, including ending through
 * cancellation.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ContainerAlphaHideAnimListener(private val animationEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animationEnd.invoke()
    }
}
