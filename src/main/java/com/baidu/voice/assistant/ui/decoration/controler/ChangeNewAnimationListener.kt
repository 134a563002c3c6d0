/*
 * Tracks the new item's half of a change animation, with false marking the new holder in both
 * dispatches. On end, it zeroes the view's translation and removes newHolder from
 * mChangeAnimations before calling dispatchFinishedWhenDone.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class ChangeNewAnimationListener(private val itemAnimator: DepotClickItemAnimator,
                                 private val changeInfo: DepotClickItemAnimator.ChangeInfo,
                                 private val newViewAnimation: ViewPropertyAnimator,
                                 private val newView: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchChangeStarting(changeInfo.newHolder, false)
    }

    override fun onAnimationEnd(animator: Animator) {
        newViewAnimation.setListener(null)
        // Translation is zeroed so the view sits at its laid-out position once the holder is
        // reported finished.
        newView.translationX = 0f
        newView.translationY = 0f
        itemAnimator.dispatchChangeFinished(changeInfo.newHolder, false)
        itemAnimator.mChangeAnimations.remove(changeInfo.newHolder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
