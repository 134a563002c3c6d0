/*
 * Runs the tab bar expand from animator callbacks, mirroring the collapse listener. On start it
 * marks the bar as animating, makes the interest panel intercept touches, plays the sidebar Lottie
 * forward and starts the 400 ms background transition. On end it marks the bar expanded, lets the
 * panel pass touches, sets mAttemptToIntercept and hides refresh. It then arms an
 * ExpandTabBarClickListener paired with vTabBarContainer.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.widget.framelayout.OutTouchFrameLayout
import com.baidu.voice.assistant.uikit.widget.linearlayout.EventInterceptLinearLayout

class ExpandTabBarAnimatorListener(
        val fragment: NewRecommendFragment,
        private val anim1: ObjectAnimator,
        private val anim3: ObjectAnimator,
        private val anim4: ObjectAnimator) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        fragment.mTabBarState = 1 // animating
        fragment.view?.findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel)!!.setShouldInterceptTouchEvent(true)
        fragment.view?.findViewById<LottieAnimationView>(R.id.vSidebarImg)!!.apply {
            // The collapse listener leaves speed negative, so it is reset here; without this the
            // sidebar would keep playing backwards.
            speed = 1f
            playAnimation()
        }
        fragment.view?.findViewById<FrameLayout>(R.id.vTabBarContainer)!!.apply {
            (background as TransitionDrawable).startTransition(400)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        fragment.mTabBarState = 2 // expanded

        // Interception is off only in the expanded state; the collapse listener turns it back on
        // at its end.
        fragment.view?.findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel)!!.setShouldInterceptTouchEvent(false)
        fragment.view?.findViewById<OutTouchFrameLayout>(R.id.recContainerView)?.mAttemptToIntercept = true

        fragment.view?.findViewById<ImageView>(R.id.vRefreshImg)!!.apply { // 隐藏刷新按钮
            visibility = View.GONE
        }

        fragment.view?.findViewById<OutTouchFrameLayout>(R.id.recContainerView)?.apply {
            setOutTouchListener(fragment.requireView().findViewById<FrameLayout>(R.id.vTabBarContainer),
                    ExpandTabBarClickListener(this@ExpandTabBarAnimatorListener))
        }
    }
}
