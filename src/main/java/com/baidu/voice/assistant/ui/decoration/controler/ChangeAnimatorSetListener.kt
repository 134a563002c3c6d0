/*
 * Runs the second stage of a change animation. When the AnimatorSet ends, the new item's view is
 * scaled back to 1 over changeDuration. That follow-up reports start and finish for newHolder,
 * with false marking it as the new item. It also clears the view's translation and removes
 * newHolder from mChangeAnimations before dispatchFinishedWhenDone.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import android.view.ViewPropertyAnimator

class ChangeAnimatorSetListener(private val itemAnimator: DepotClickItemAnimator,
                                private val animatorSet: AnimatorSet,
                                private val newViewAnimation: ViewPropertyAnimator,
                                private val changeInfo: DepotClickItemAnimator.ChangeInfo,
                                private val newView: View) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Clearing the set's listeners first stops this callback from running again if the set
        // ends once more.
        animatorSet.removeAllListeners()
        newViewAnimation.scaleX(1f).scaleY(1f)
            .setDuration(itemAnimator.changeDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    itemAnimator.dispatchChangeStarting(changeInfo.newHolder, false)
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The view's ViewPropertyAnimator is reused, so this listener is detached to
                    // keep it from firing for the view's next animation.
                    newViewAnimation.setListener(null)
                    newView.translationX = 0f
                    newView.translationY = 0f
                    itemAnimator.dispatchChangeFinished(changeInfo.newHolder, false)
                    itemAnimator.mChangeAnimations.remove(changeInfo.newHolder)
                    itemAnimator.dispatchFinishedWhenDone()
                }
            })
            .start()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
