/*
 * Runs afterAction once for each run of the animator it listens to, whether that run ends normally
 * or is cancelled; the cancelled flag links the two callbacks.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

/**
 * 顶部，底部 导航条，背景动画 set，中间内容组动画 set 联合监听
 */
class StartEnterAnimationSetListener(
    private val afterAction: () -> Unit,
    private val bgAndTopAndBottomAnimSet: AnimatorSet?,
    private val middleAnimSet: AnimatorSet,
    private val middleIconViewAnimSet: AnimatorSet,
    private val middleTextViewAnimSet: AnimatorSet
    ) : AnimatorListenerAdapter() {

    /**
     * Only onAnimationCancel sets it, and the next onAnimationEnd clears it, so the listener is
     * ready for a later run.
     */
    private var cancelled = false

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        if (cancelled) {
            cancelled = false
            return
        }
        // This is reached only when the animation ends without being cancelled.
        afterAction()
    }

    /**
     * cancel() is followed by onAnimationEnd, which then skips afterAction so it runs once.
     */
    override fun onAnimationCancel(animation: Animator?) {
        super.onAnimationCancel(animation)
        cancelled = true
        afterAction()
    }

}
