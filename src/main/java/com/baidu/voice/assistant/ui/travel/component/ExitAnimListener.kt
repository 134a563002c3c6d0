/*
 * Besides hiding the travel view, passes null to the listener's showDestinationView and sets the
 * achievement bar to GONE.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 退出动画监听器，动画结束后隐藏视图
 */
class ExitAnimListener(private val travelView: DuringTravelView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        travelView.visibility = View.GONE
        travelView.mOnDuringActionListener?.showDestinationView(null)
        travelView.setAchieveBar(View.GONE)
    }
}
