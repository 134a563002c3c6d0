/*
 * When the enter animation ends, makes the travel view visible, shows the state model's toast as
 * an achievement and asks the listener to show the destination. A null state model passes null to
 * both calls.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class EnterAnimListener(private val travelView: DuringTravelView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        travelView.visibility = View.VISIBLE
        travelView.showAchievement(travelView.mStateModel?.travelToast)
        travelView.mOnDuringActionListener?.showDestinationView(travelView.mStateModel?.destination)
    }
}
