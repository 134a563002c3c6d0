/*
 * Reports one item's removal animation to DepotClickItemAnimator. On end, it restores the view's
 * scale, dispatches the finish, removes the holder from mRemoveAnimations and then calls
 * dispatchFinishedWhenDone.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

class RemoveAnimationListener(private val itemAnimator: DepotClickItemAnimator,
                              private val holder: RecyclerView.ViewHolder,
                              private val animation: ViewPropertyAnimator,
                              private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchRemoveStarting(holder)
    }

    override fun onAnimationEnd(animator: Animator) {
        animation.setListener(null)
        // Scale returns to 1 before the holder is reported finished, so the view is full size if
        // it is reused.
        view.scaleX = 1f
        view.scaleY = 1f
        itemAnimator.dispatchRemoveFinished(holder)
        itemAnimator.mRemoveAnimations.remove(holder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
