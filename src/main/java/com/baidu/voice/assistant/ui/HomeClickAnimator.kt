/*
 * Gives a view press feedback: pressAnim shrinks the target to 90% scale, and upAnim restores it
 * and then reports the end through HomeAnimListener. The target is either the view itself or, when
 * type is a child index, that child of the view as a LinearLayout. Both scale methods share
 * animatorSet, each cancelling and replacing it, so a release stops any running press animation. A
 * second pair fades a separate mask view in and out, and pressLevelAnim must run first because it
 * stores the mask that upLevelAnim fades out.
 */
package com.baidu.voice.assistant.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.LinearLayout
import com.baidu.voice.assistant.utils.BezierInterpolator

/**
 * type is compared with -1, the value of SELF, and any other value is used as a child index, so
 * CHILD1 scales the second child.
 */
class HomeClickAnimator(val view: View, val type: Int = SELF) {

    var PRESS_TIME = 100L
    var UP_TIME = 200L

    var LEVEL_PRESS_TIME =150L
    var LEVEL_UP_TIME = 200L

    var animatorSet: AnimatorSet = AnimatorSet()

    companion object {
        // Target of the scale animation: the view itself, or a child of the view as a LinearLayout
        const val SELF = -1
        const val CHILD0 = 0
        const val CHILD1 = 1
    }

    /**
     * Read once at construction, so a later change of the view's id is not reflected here.
     */
    val id = view.id

    fun pressAnim() {
        // Any exception, such as the cast failing when the view is not a LinearLayout, is printed
        // and the press animation is skipped.
        try {
            val view = if (type != -1) {
                (view as LinearLayout).getChildAt(type)
            } else view

            // Cancelling before replacing keeps the older set from writing scale values while the
            // new one runs.
            animatorSet.cancel()
            animatorSet = AnimatorSet()
            val fromXtoX    = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f).setDuration(PRESS_TIME)
            val fromYtoY    = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f).setDuration(PRESS_TIME)
            animatorSet.interpolator =   BezierInterpolator(0.42f, 0.0f, 1f, 1f)

            animatorSet.playTogether(fromXtoX, fromYtoY)
            animatorSet.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    interface HomeAnimListener {
        fun animationEnd(view: View)
    }

    fun upAnim(callback: HomeAnimListener) {
        val view = if (type != -1) {
            (view as LinearLayout).getChildAt(type)
        } else view

        animatorSet.cancel()
        animatorSet = AnimatorSet()
        val xUp = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f).setDuration(UP_TIME)
        val yUp = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f).setDuration(UP_TIME)
        animatorSet.interpolator = BezierInterpolator(0.00f, 0.0f, 0.58f, 1f)

        animatorSet.playTogether(xUp, yUp)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // The callback gets the outer view even when a child was scaled.
                callback.animationEnd(this@HomeClickAnimator.view)
                // The listener is dropped after it fires once.
                animatorSet.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animatorSet.start()
    }

    lateinit var view_mask: View

    fun pressLevelAnim(view_mask: View) {
        this.view_mask = view_mask
        view_mask.visibility = View.VISIBLE
        // The mask is made visible first so its fade from 0 to 0.8 alpha shows. This animator is
        // not kept, so it is never cancelled.
        val  animator = ObjectAnimator.ofFloat(view_mask, "alpha", 0f, 0.8f).setDuration(LEVEL_PRESS_TIME)
        animator.interpolator = BezierInterpolator(0.42f, 0.0f, 0.58f, 1f)

        animator.start()

    }

    fun upLevelAnim(callback: HomeAnimListener) {
        // If pressLevelAnim was never called there is no mask, so the method returns and the
        // callback is never called.
        if (!::view_mask.isInitialized) return

        val animator = ObjectAnimator.ofFloat(view_mask, "alpha", 0.8f, 0f).setDuration(LEVEL_UP_TIME)
        animator.interpolator = BezierInterpolator(0.00f, 0.0f, 0.58f, 1f)

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // Hiding the mask after the fade leaves it GONE, so it takes no layout space.
                view_mask.visibility = View.GONE
                callback.animationEnd(this@HomeClickAnimator.view)
                animator.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animator.start()
    }

}
