/*
 * Holds the window's showAnimxExecuting flag true from the enter animation's start to its end. A
 * cancelled animation clears it too, because cancelling is followed by onAnimationEnd.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EnterAnimListener(private val window: HomeCommonPopupWindow) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        window.showAnimxExecuting = true
    }

    override fun onAnimationEnd(animation: Animator) {
        window.showAnimxExecuting = false
    }


}
