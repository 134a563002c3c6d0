/*
 * Implements every Animator.AnimatorListener callback as an empty method, so subclasses override
 * only the ones they need.
 */
package com.baidu.voice.assistant.ui.travel.anim

import android.animation.Animator

open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
