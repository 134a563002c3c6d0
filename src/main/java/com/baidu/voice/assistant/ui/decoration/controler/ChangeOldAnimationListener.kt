/*
 * Tracks the old item's half of a change animation, with true marking the old holder in both
 * dispatches. On end, it restores the view and removes oldHolder from mChangeAnimations before
 * calling dispatchFinishedWhenDone.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class ChangeOldAnimationListener(private val itemAnimator: DepotClickItemAnimator,
                                 private val changeInfo: DepotClickItemAnimator.ChangeInfo,
                                 private val oldViewAnim: ViewPropertyAnimator,
                                 private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchChangeStarting(changeInfo.oldHolder, true)
    }

    override fun onAnimationEnd(animator: Animator) {
        oldViewAnim.setListener(null)
        // Alpha and translation go back to their rest values so the old view shows normally if it
        // is reused.
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        itemAnimator.dispatchChangeFinished(changeInfo.oldHolder, true)
        itemAnimator.mChangeAnimations.remove(changeInfo.oldHolder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
