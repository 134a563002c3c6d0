package com.baidu.voice.assistant.ui.webview

import android.animation.Animator

/**
 * Android follows cancel with onAnimationEnd, so finishCallback can run twice after cancel.
 */
class ExitAnimatorListener(private val finishCallback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator?) {
        finishCallback()
    }

    override fun onAnimationEnd(animation: Animator?) {
        finishCallback()
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
