/*
 * Two animator listeners for a floating image. One moves the view to each point the animator
 * produces. The other removes the view from its parent when the set ends and clears the set's
 * listeners.
 */
package com.baidu.voice.assistant.uikit.favor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup

/** 一颗心飘完：从容器移除，动画监听清空。 */
class AnimationEndListener(
        private val child: View,
        private val parent: ViewGroup,
        private val animatorSet: AnimatorSet
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        parent.removeView(child)
        // Clearing the listeners drops the set's references to this listener and to the child and
        // parent it holds.
        animatorSet.removeAllListeners()
    }
}

/** 沿路径移动：每帧把当前点设为视图位置。 */
class CurveUpdateLister(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must be a PointF, such as one produced by AnimationLayout's Bézier
        // evaluator; any other type throws ClassCastException.
        val point = animation.animatedValue as PointF
        view.x = point.x
        view.y = point.y
    }
}
