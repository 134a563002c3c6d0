/*
 * Turns an animator's cancel or end into a single call of the supplied callback, using a flag that
 * each start clears.
 */
package com.baidu.voice.assistant.ui.webview

import android.animation.Animator

/**
 * Android follows cancel with onAnimationEnd, so finishCallback runs once per start.
 */
class ExitAnimatorListener(private val finishCallback: () -> Unit) : Animator.AnimatorListener {
    private var finished = false

    override fun onAnimationCancel(animator: Animator?) {
        if (finished) return
        finished = true
        finishCallback()
    }

    override fun onAnimationEnd(animation: Animator?) {
        if (finished) return
        finished = true
        finishCallback()
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        // Reset here so a reused animator can report its finish again on its next run.
        finished = false
    }
}
