/*
 * Drives the finishing stretch of the loading bar from an int animator. Each frame writes the
 * progress to the bar, sets the tip text to loadTipText plus a percentage, and slides the head
 * image along the bar. At 100 it cancels and clears the layout's timer and asks
 * TimeTravelStartManager to update its state.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.facebook.drawee.view.SimpleDraweeView

class FinishLoadProgressListener(layout: TimeTravelLoadingLayout) : ValueAnimator.AnimatorUpdateListener {
    private var outer = layout

    override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
        // The cast needs an int-valued animator. For the head offset, a width of 600 px at
        // progress 37 gives 600*37/100 = 222 px, using integer division before toFloat.
        val progress = valueAnimator?.animatedValue as Int
        (outer.findViewById(R.id.time_loading_progress) as ProgressBar).progress = progress
        (outer.findViewById(R.id.time_download_tip) as TextView).text =
                outer.loadTipText + "   (" + progress + "%)"
        (outer.findViewById(R.id.time_loading_progesshead) as SimpleDraweeView).translationX = (outer.progressTotalWidthPixel * progress / 100).toFloat()
        // Only an exact 100 triggers completion, so the animator's final value must be 100.
        if (progress == 100) {
            outer.timer?.cancel()
            AppLogger.d("TimeTravelLoadingLayout", "加载进度条完成")
            outer.timer = null
            TimeTravelStartManager.updateTimeTraverState()
        }
    }
}
