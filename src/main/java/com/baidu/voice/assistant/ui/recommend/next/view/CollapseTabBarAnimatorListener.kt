/*
 * Runs the tab bar collapse from animator callbacks. On start it marks the bar as animating and
 * plays the sidebar Lottie and the background transition backwards. On end it marks the bar
 * collapsed, turns interception back on, resets the interest list and shows refresh. It then arms
 * a CollapseTabBarClickListener on the container, paired with vFuncBtnViews.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.next.adapter.RecInterestAdapter
import com.baidu.voice.assistant.uikit.widget.framelayout.OutTouchFrameLayout
import com.baidu.voice.assistant.uikit.widget.linearlayout.EventInterceptLinearLayout

class CollapseTabBarAnimatorListener(
        val fragment: NewRecommendFragment,
        private val anim1: ObjectAnimator,
        private val anim2: ObjectAnimator,
        private val anim3: ObjectAnimator) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        fragment.mTabBarState = 1 // animating
        // These lookups use !!, so the fragment's view and these ids must exist when the animation
        // starts, or a NullPointerException is thrown.
        fragment.view?.findViewById<LottieAnimationView>(R.id.vSidebarImg)!!.apply {
            // Expand sets speed to 1f, so after an expand this gives -2: the Lottie animation
            // plays backwards at twice the speed.
            speed *= -2
            playAnimation()
        }
        fragment.view?.findViewById<FrameLayout>(R.id.vTabBarContainer)!!.apply {
            (background as TransitionDrawable).reverseTransition(200)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        fragment.mTabBarState = 0 // collapsed

        fragment.view?.findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel)?.setShouldInterceptTouchEvent(true)
        fragment.view?.findViewById<OutTouchFrameLayout>(R.id.recContainerView)?.mAttemptToIntercept = false

        // The safe cast gives null for any other adapter type, and reset() is then skipped.
        var adapter = fragment.view?.findViewById<RecyclerView>(R.id.vInterestRcyView)?.adapter as? RecInterestAdapter
        adapter?.reset()

        fragment.view?.findViewById<ImageView>(R.id.vRefreshImg)?.apply { // 展示刷新按钮
            visibility = View.VISIBLE
        }

        fragment.view?.findViewById<OutTouchFrameLayout>(R.id.recContainerView)?.apply {
            setOutTouchListener(fragment.requireView().findViewById<LinearLayout>(R.id.vFuncBtnViews),
                    CollapseTabBarClickListener(this@CollapseTabBarAnimatorListener))
        }
    }
}
