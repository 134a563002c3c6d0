/*
 * Applies one float animator's alpha to the loading screen's views on each frame, in a mode picked
 * by fromAlpha. With fromAlpha 0 the intro text fades too. When alpha is exactly 1 it schedules
 * ShowContentAnimLambda on the timer after 3500 and reports initAnimComplete. With fromAlpha 1 the
 * progress bar, tip and head image also fade when the bar is visible, and an alpha of exactly 0
 * reports exitAnimFinish.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.facebook.drawee.view.SimpleDraweeView

class ShowContentAnimListener(layout: TimeTravelLoadingLayout, alpha: Float) : ValueAnimator.AnimatorUpdateListener {
    internal lateinit var outer: TimeTravelLoadingLayout
    private var fromAlpha = 0f

    init {
        outer = layout
        fromAlpha = alpha
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
        val alpha = valueAnimator?.animatedValue as Float
        AppLogger.d(TimeTravelStartManager.TAG, "alpha")
        // Only one of the two head views gets the alpha: the Lottie view when it is visible,
        // otherwise the head alpha video.
        if (outer.findViewById<LottieAnimationView>(R.id.time_loading_lottie).visibility == View.VISIBLE) {
            (outer.findViewById(R.id.time_loading_lottie) as LottieAnimationView).alpha = alpha
        } else {
            (outer.findViewById(R.id.time_loading_head) as AlphaVideo).alpha = alpha
        }
        // The background video is faded only when its manager exists.
        if (outer.bgAlphaVideoManager != null) {
            (outer.findViewById(R.id.time_loading_bg) as AlphaVideo).alpha = alpha
        }
        (outer.findViewById(R.id.time_content_guide) as TextView).alpha = alpha
        // These are exact float comparisons. A fromAlpha other than 0 or 1 fades only the shared
        // views and never reports completion.
        if (fromAlpha == 0f) {
            (outer.findViewById(R.id.time_loading_init) as TextView).alpha = alpha
            // This relies on the animator's last frame being exactly 1f. If timer is null, no
            // fade-out gets scheduled, but initAnimComplete still runs.
            if (alpha == 1f) {
                outer.timer?.schedule(3500, false, ShowContentAnimLambda(this))
                AppLogger.d(TimeTravelStartManager.TAG, "动画执行完成")
                TimeTravelStartManager.initAnimComplete()
            }
        }

        if (fromAlpha == 1f) {
            // The progress views fade only while the bar is shown, so a hidden bar keeps its own
            // alpha.
            if ((outer.findViewById(R.id.time_loading_progress) as ProgressBar).visibility == View.VISIBLE) {
                (outer.findViewById(R.id.time_loading_progress) as ProgressBar).alpha = alpha
                (outer.findViewById(R.id.time_download_tip) as TextView).alpha = alpha
                (outer.findViewById(R.id.time_loading_progesshead) as SimpleDraweeView).alpha = alpha
            }
            // Exit completion also needs a last frame of exactly 0f.
            if (alpha == 0f) {
                AppLogger.d(TimeTravelStartManager.TAG, "退出动画执行完成")
                TimeTravelStartManager.exitAnimFinish()
            }
        }
    }
}
