/*
 * Connects one item's add animation to DepotClickItemAnimator. Start and end are reported through
 * its dispatch methods. On end, the holder is removed from mAddAnimations before
 * dispatchFinishedWhenDone runs.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

class AddAnimationListener(private val itemAnimator: DepotClickItemAnimator,
                           private val holder: RecyclerView.ViewHolder,
                           private val view: View,
                           private val animation: ViewPropertyAnimator) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchAddStarting(holder)
    }

    /**
     * A cancelled run jumps straight to full scale. Animator still calls onAnimationEnd after a
     * cancel, so the bookkeeping below runs for cancelled runs too.
     */
    override fun onAnimationCancel(animator: Animator) {
        view.scaleX = 1f
        view.scaleY = 1f
    }

    override fun onAnimationEnd(animator: Animator) {
        animation.setListener(null)
        itemAnimator.dispatchAddFinished(holder)
        itemAnimator.mAddAnimations.remove(holder)
        itemAnimator.dispatchFinishedWhenDone()

    }
}
