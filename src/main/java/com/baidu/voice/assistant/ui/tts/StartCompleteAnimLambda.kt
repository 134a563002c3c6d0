/*
 * Adapts a plain callback into an animator listener that calls it when the animation ends.
 */
package com.baidu.voice.assistant.ui.tts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class StartCompleteAnimLambda(val endCallback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        endCallback()
    }
}
