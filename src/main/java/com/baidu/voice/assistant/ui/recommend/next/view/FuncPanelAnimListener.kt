/*
 * Waits for the function panel's show animation to end, then makes recContainerView intercept
 * touches and registers a FuncPanelOutTouchListener with vFuncBtnPanel as the panel, so a later
 * tap closes it. If the fragment has no view, or the container isn't found, both steps are skipped
 * and requireView is never reached.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.widget.framelayout.OutTouchFrameLayout

class FuncPanelAnimListener(
    val fragment: NewRecommendFragment,
    private val anim1: Animator,
    private val anim2: Animator,
    private val anim3: Animator
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)

    }

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        fragment.view?.findViewById<OutTouchFrameLayout>(R.id.recContainerView)
            ?.mAttemptToIntercept = true
        fragment.view?.findViewById<OutTouchFrameLayout>(R.id.recContainerView)
            ?.setOutTouchListener(
                fragment.requireView().findViewById<FrameLayout>(R.id.vFuncBtnPanel),
                FuncPanelOutTouchListener(this)
            )
    }
}
