/*
 * Drives the opening stretch of the loading bar from an int animator. Each frame sets the bar,
 * sets the tip text to loadTipText with a percentage, and sets the head image offset. When
 * progress first reaches 20 and the person model is initialised, it marks the TTS model view
 * finished and passes the assistant model directory to unityLoadTimeTrval.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.facebook.drawee.view.SimpleDraweeView

class StartLoadProgressListener(layout: TimeTravelLoadingLayout) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Private and assigned in init, so outer is non-null at every !! below.
     */
    private var outer: TimeTravelLoadingLayout? = null

    init {
        outer = layout
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
        // The cast needs an int-valued animator. A width of 500 px at progress 20 puts the head at
        // 500*20/100 = 100 px.
        val progress = valueAnimator?.animatedValue as Int
        (outer!!.findViewById(R.id.time_loading_progress) as ProgressBar).progress = progress
        (outer!!.findViewById(R.id.time_download_tip) as TextView).text =
                outer!!.loadTipText + "   (" + progress + "%)"
        (outer!!.findViewById(R.id.time_loading_progesshead) as SimpleDraweeView).translationX = (outer!!.progressTotalWidthPixel * progress / 100).toFloat()
        // Fires once, on the first frame at or past 20 (a slow frame can skip 20); lastScale records it.
        if (progress >= 20 && outer!!.lastScale < 20) {
            val path = TimeTravelStartManager.modelUpdateManager.assistantModelDir
            val ttsManager = TtsManager.getInstance()
            // If the person model is not initialised, nothing loads, yet lastScale is still set to
            // 20 below, so the load is not attempted on later frames.
            if (ttsManager.getModelLoadManager().isInitPersonModel()) {
                val ttsModelView = TtsViewControler.ttsModelView
                // ttsModelView may be null; the load below still runs in that case.
                ttsModelView?.setModelFinish()
                TtsManager.getInstance().unityLoadTimeTrval(path)
            }
            outer!!.lastScale = 20
        }
    }

}
