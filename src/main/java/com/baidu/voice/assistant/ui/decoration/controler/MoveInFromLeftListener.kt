/*
 * Runs a two-stage move. When the first animation ends, the view is parked one full width to its
 * left and handed to setFinalMoveAnim, which runs a 120 ms second stage. The start of the move is
 * reported through dispatchMoveStarting.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

class MoveInFromLeftListener(private val itemAnimator: DepotClickItemAnimator,
                             private val holder: RecyclerView.ViewHolder,
                             private val deltaX: Int,
                             private val view: View,
                             private val deltaY: Int,
                             private val animation: ViewPropertyAnimator) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchMoveStarting(holder)
    }

    override fun onAnimationCancel(animator: Animator) {
        // Only the axes that move are reset. With deltaX 0 and deltaY 40, translationX is left as
        // it is and translationY goes to 0.
        if (deltaX != 0) view.translationX = 0f
        if (deltaY != 0) view.translationY = 0f
    }

    override fun onAnimationEnd(animator: Animator) {
        animation.setListener(null)
        // A view 300 px wide gets translationX -300, which places it one full width left of its
        // laid-out position.
        view.translationX = -view.width.toFloat()
        view.translationY = 0f
        itemAnimator.setFinalMoveAnim(view, holder, deltaX, deltaY)
            .setDuration(120L).start()
    }
}
