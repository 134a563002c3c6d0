/*
 * Invokes a required callback when its animator ends, so every caller must supply the follow-up
 * action.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class InputBoxTranslateHideAnimEndListener(private val animationEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animationEnd.invoke()
    }
}
