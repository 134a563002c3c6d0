/*
 * Runs afterAction when the watched animation finishes, whether it ends normally or is cancelled.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

class SuitcaseExitAnimationEndListener(private val afterAction: () -> Unit,
                                                            private val topViewAnim: ObjectAnimator,
                                                            private val bottomViewAnim: ObjectAnimator,
                                                            private val otherEleAnimSet: AnimatorSet) : AnimatorListenerAdapter() {
    /**
     * Android sends onAnimationEnd right after onAnimationCancel. This flag stops that end call
     * from running afterAction a second time, and it is cleared there so a later run calls
     * afterAction again.
     */
    private var cancelled = false

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        if (cancelled) cancelled = false else afterAction()
    }

    override fun onAnimationCancel(animation: Animator?) {
        super.onAnimationCancel(animation)
        cancelled = true
        afterAction()
    }
}
