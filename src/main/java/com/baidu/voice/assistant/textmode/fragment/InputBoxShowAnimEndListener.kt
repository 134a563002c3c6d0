/*
 * Invokes an optional callback when its animator ends or is cancelled; a null callback means
 * nothing runs.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class InputBoxShowAnimEndListener(private val animationEnd: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animationEnd?.invoke()
    }
}
