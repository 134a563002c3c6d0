/*
 * Invokes an optional callback when its animator ends or is cancelled; a null callback does
 * nothing.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SoftTranslateHideAnimEndListener(private val animationEnd: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animationEnd?.invoke()
    }
}
