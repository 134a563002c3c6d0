/*
 * Mirrors the model download on the loading bar from an int animator. Each frame sets the bar, a
 * download percentage formatted with the layout's format, the head image offset, and a
 * downloaded-over-total megabyte label. It also copies curScale into lastScale, and at exactly 100
 * asks TimeTravelStartManager to update its state.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.facebook.drawee.view.SimpleDraweeView

class UpdateDownLoadProgressListener(layout: TimeTravelLoadingLayout) : ValueAnimator.AnimatorUpdateListener {
    private var outer: TimeTravelLoadingLayout? = null

    init {
        outer = layout
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
        // The cast needs an int-valued animator; the percentage text goes through format as a
        // Long.
        val progress = valueAnimator?.animatedValue as Int
        (outer!!.findViewById(R.id.time_loading_progress) as ProgressBar).progress = progress
        (outer!!.findViewById(R.id.time_download_tip) as TextView).text = "正在下载模型...   (" +
                outer!!.format.format(progress.toLong()) + "%)"
        (outer!!.findViewById(R.id.time_loading_progesshead) as SimpleDraweeView).translationX = (outer!!.progressTotalWidthPixel * progress / 100).toFloat()
        // Downloaded size is the total scaled by the percentage. For example, totalLenM 80 at
        // progress 45 gives 80*45/100 = 36, which the label below shows as 36M/80M through format.
        outer!!.curLenM = outer!!.totalLenM * progress / 100
        (outer!!.findViewById(R.id.time_download_tip_progress) as TextView).text = outer!!.format.format(outer!!.curLenM.toDouble()) + "M/" + outer!!.format.format(outer!!.totalLenM.toDouble()) + "M"
        // lastScale is overwritten with curScale on every frame. That value decides whether
        // StartLoadProgressListener's one-time check at 20 can still fire.
        outer!!.lastScale = outer!!.curScale
        // Only an exact 100 reports completion, so the animator must end on 100.
        if (progress == 100) {
            AppLogger.d("TimeTravelLoadingLayout", "下载进度完成")
            TimeTravelStartManager.updateTimeTraverState()
        }
    }

}
