/*
 * Drives the "miss you" text of the travel view. The text appears when the animation starts. When
 * it ends, the view's exit runnable is posted on the favor view to run one second later.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.View
import android.view.animation.Animation
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.favor.FavorView
import com.baidu.voice.assistant.uikit.textview.MagicTextView

class EnterMissYouAnimListener(private val travelView: DuringTravelView) : Animation.AnimationListener {
    // 自定义动画监听器
    override fun onAnimationStart(animation: Animation?) {
        travelView.findViewById<MagicTextView>(R.id.tv_miss_you)?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        // If the favor view is not found, the exit runnable is never posted and the text stays
        // visible.
        travelView.findViewById<FavorView>(R.id.favor)?.postDelayed(travelView.exitMissYouRunnable, 1000)
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
