/*
 * Reports one holder's move animation back to the owning DepotClickItemAnimator. Start becomes a
 * move-start dispatch. End becomes a move-finish dispatch, removal from mMoveAnimations and a
 * check on whether all work is done.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * 移动动画的监听器
 * 动画开始、结束、动画取消
 */
class DepotClickItemAnimatorFinalMoveListener
(animator: DepotClickItemAnimator, holder1: RecyclerView.ViewHolder, deltaX1: Int, view1: View, deltaY1: Int, animation1: ViewPropertyAnimator) : AnimatorListenerAdapter() {

    private lateinit var owner: DepotClickItemAnimator

    private lateinit var holder: RecyclerView.ViewHolder

    private var deltaX: Int = 0

    private lateinit var view: View

    private var deltaY: Int = 0

    private lateinit var animation: ViewPropertyAnimator

    init {
        owner = animator
        holder = holder1
        deltaX = deltaX1
        view = view1
        deltaY = deltaY1
        animation = animation1
    }


    override fun onAnimationStart(animator: Animator) {
        owner.dispatchMoveStarting(holder)
    }

    // Only an axis that actually moved has its translation reset, so a zero delta leaves that axis
    // untouched. The bookkeeping is left to onAnimationEnd.
    override fun onAnimationCancel(animator: Animator) {
        if (deltaX != 0) {
            view.translationX = 0f
        }
        if (deltaY != 0) {
            view.translationY = 0f
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        // The listener is cleared first so that later animations on the same view's
        // ViewPropertyAnimator do not call back here.
        animation.setListener(null)
        owner.dispatchMoveFinished(holder)
        owner.mMoveAnimations.remove(holder)
        owner.dispatchFinishedWhenDone()
    }
}
