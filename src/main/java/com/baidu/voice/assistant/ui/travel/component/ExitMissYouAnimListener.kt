/*
 * Does nothing on start or repeat. When the animation ends, it hides the "miss you" text view and
 * clears its text.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.View
import android.view.animation.Animation
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.textview.MagicTextView

class ExitMissYouAnimListener(private val travelView: DuringTravelView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // INVISIBLE keeps the view's layout space, unlike GONE, so surrounding views do not shift.
        travelView.findViewById<MagicTextView>(R.id.tv_miss_you)?.visibility = View.INVISIBLE
        travelView.findViewById<MagicTextView>(R.id.tv_miss_you)?.setText("")
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
