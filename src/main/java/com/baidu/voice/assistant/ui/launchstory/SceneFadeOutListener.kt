/*
 * Turns an animator listener into one callback run at the animation's end; start, repeat and
 * cancel do nothing.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.animation.Animator

class SceneFadeOutListener(private val callback: () -> Unit) : Animator.AnimatorListener {
    /**
     * A cancelled animation still reaches its end, so the callback runs then as well.
     */
    override fun onAnimationEnd(animation: Animator?) = callback()

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
