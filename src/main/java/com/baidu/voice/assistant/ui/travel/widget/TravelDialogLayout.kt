/*
 * Plays a full-size background alpha video and turns its start and end into timer callbacks for a
 * listener. The video's start listener runs onTimerStart, which reports the start and schedules
 * one delayed onTimerEnd per configured delay on safetyHandler. When no delays are set, the
 * video's end listener sends a single onTimerEnd instead. setLayoutFinishListener should run
 * before the video starts, because the listener and delays are read only at that moment.
 * Attaching, detaching and visibility changes play, release, resume or pause the video.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.afx.callback.OnVideoStartedListener
import com.baidu.voice.assistant.structure.SafetyHandler
import com.baidu.voice.assistant.utils.AlphaVideoManager

class TravelDialogLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SafetyHandler.Delegate {

    private lateinit var bgVideoManager: AlphaVideoManager
    /**
     * Delays in milliseconds, each counted from video start; null or empty means the video's end
     * triggers onTimerEnd.
     */
    private var mTimeDelay: LongArray? = null
    private var timerListener: DialogVideoTimerListener? = null
    private var safetyHandler = SafetyHandler.create(this)

    override fun onReceivedHandlerMessage(message: Message) {

    }

    init {
        val alphaVideo = AlphaVideo(context)
        alphaVideo.setKeepLastFrame(true)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(alphaVideo, lp)
        bgVideoManager = AlphaVideoManager(alphaVideo)

        bgVideoManager.createAlphaVideo("afx_travel_dialog_bg.mp4", false)

        alphaVideo.setOnVideoStartedListener(object : OnVideoStartedListener{
            override fun onVideoStarted() {
                // 开始倒计时
                onTimerStart()
            }
        })
        alphaVideo.setOnVideoEndedListener(object : OnVideoEndedListener {
            override fun onVideoEnded() {
                // An empty array is treated like null here, so exactly one of the two timer-end
                // paths fires.
                if (mTimeDelay == null || mTimeDelay?.isEmpty() == true) {
                    timerListener?.onTimerEnd(this@TravelDialogLayout)
                }
            }
        })
        bgVideoManager.play()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bgVideoManager.play()
    }

    /**
     * Compares the visibility after super applies it, so only VISIBLE resumes the video; INVISIBLE
     * and GONE both pause it.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if(this.visibility == View.VISIBLE) {
            bgVideoManager.resume()
        } else {
            bgVideoManager.pause()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bgVideoManager.destory()
        // Drops delayed onTimerEnd posts still waiting, so none reaches the listener after detach.
        safetyHandler.removeCallbacksAndMessages(null)
    }

    private fun onTimerStart() {
        timerListener?.onTimerStart(this)
        mTimeDelay?.let {
            for (l in it) {
                // For delays [1000, 3000], this calls onTimerEnd(this, 1000) at 1s and
                // onTimerEnd(this, 3000) at 3s; a repeated value fires twice.
                safetyHandler.postDelayed({
                    timerListener?.onTimerEnd(this, l)
                }, l)
            }
        }
    }

    fun setLayoutFinishListener(listener: DialogVideoTimerListener, timeDelay: LongArray? = null) {
        this.timerListener = listener
        this.mTimeDelay = timeDelay
    }

    interface DialogVideoTimerListener {
        fun onTimerStart(dialogLayout: TravelDialogLayout)
        /**
         * timeDelay is the delay that fired, or 0 when the video end triggers it.
         */
        fun onTimerEnd(dialogLayout: TravelDialogLayout, timeDelay: Long = 0)
    }

}
