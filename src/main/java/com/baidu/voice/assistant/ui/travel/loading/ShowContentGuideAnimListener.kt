/*
 * Chains the content guide's fades. When a guide animation ends with the text fully opaque, it
 * schedules ShowContentGuideEndLambda on the timer after 3500 to fade the text out. Any other
 * ending alpha shows the next random guide, passing false.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import com.baidu.voice.assistant.R

class ShowContentGuideAnimListener(layout: TimeTravelLoadingLayout) : AnimatorListenerAdapter() {
    internal lateinit var outer: TimeTravelLoadingLayout

    init {
        outer = layout
    }

    override fun onAnimationEnd(animation: Animator?) {
        // An exact 1f means a fade-in just finished. Anything else, such as a finished fade to 0,
        // moves on to a new guide.
        if ((outer.findViewById(R.id.time_content_guide) as TextView).alpha == 1f) {
            outer.timer?.schedule(3500, false, ShowContentGuideEndLambda(this))
        }else {
            outer.showRandomContentGuide(false)
        }
    }

}
