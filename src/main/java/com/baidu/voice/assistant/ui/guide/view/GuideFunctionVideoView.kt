/*
 * A guide page that plays a transparent video from an asset file and offers skip and enter
 * buttons. setData starts playback and tells the listener the guide has started. onResume and
 * onPause resume or pause the video and start or cancel a countdown, so the enter button appears
 * after three seconds of time the page was actually shown, summed across pauses. It also appears
 * at once if the video is shorter than that or when it ends. A playback error is handled as a
 * skip, and onDestroy stops the timer before releasing the video.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.ErrorInfo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.afx.callback.OnVideoErrorListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.guide.bean.GuideFunctionEntity
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.ViewUtils

/**
 * guide 中video的view （包括skip和enter）
 */
class GuideFunctionVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseGuideFunctionView(context, attrs, defStyleAttr), OnVideoEndedListener, OnVideoErrorListener {

    companion object {

        //强制观看时间3秒
        const val TIME_SHOW_ENTER = 3000L
        //定时器间隔
        const val TIME_COUNT_DOWN_INTERVAL = 200L
    }


    /**
     * Assigned in initVideoPlay during init, so it is set before setData or any lifecycle call can
     * use it.
     */
    lateinit var mAlphaVideoManager: AlphaVideoManager

    //已经播放的时长
    private var mPlayedTime = 0L

    //倒计时timer
    private var mCountDownTimer: CountDownTimer? = null


    init {
        // Inflating must come first, because both init helpers look up views from this layout.
        LayoutInflater.from(context).inflate(R.layout.view_guide_function_video, this)
        initVideoPlay()
        initGuideActionView()
    }

    /**
     * 开机动画
     */
    private fun initVideoPlay() {
        val alphaVideo = findViewById<AlphaVideo>(R.id.av_guide_video)
        ViewUtils.resizeVideoView(context, 0.46, alphaVideo)
        mAlphaVideoManager = AlphaVideoManager(findViewById(R.id.av_guide_video))
        mAlphaVideoManager.setOnVideoEndedListener(this)
        mAlphaVideoManager.setOnVideoErrorListener(this)
    }

    /**
     * 初始化点击及进入
     */
    private fun initGuideActionView() {
        findViewById<TextView>(R.id.tv_guide_skip).setOnClickListener {
            mGuideProgressListener?.onSkipClick()
        }
        findViewById<Button>(R.id.bt_guide_enter).setOnClickListener {
            mGuideProgressListener?.onEnterClick()
        }
    }

    /**
     * 视频图片替换
     */
    override fun setData(guideFunctionEntity: GuideFunctionEntity) {
        // A null or empty file name plays nothing and never sends onGuideStart.
        if (guideFunctionEntity.videoAssertFileName?.isNotEmpty() == true) {
            startStarVideo(guideFunctionEntity.videoAssertFileName!!)
        }
    }


    /**
     * 播放视频
     */
    private fun startStarVideo(assertFileName: String) {
        mAlphaVideoManager.createAlphaVideo(assertFileName, false)
        mAlphaVideoManager.play()
        mGuideProgressListener?.onGuideStart()
    }


    override fun onResume() {
        mAlphaVideoManager.resume()
        startTimer()
    }

    override fun onPause() {
        mAlphaVideoManager.pause()
        cancelTime()
    }


    /**
     * The enter button is shown here even if the countdown has not finished, and the timer is
     * cancelled so it cannot fire later.
     */
    override fun onVideoEnded() {
        mGuideProgressListener?.onGuideFinish()
        cancelTime()
        showEnterBtn()
    }

    /**
     * A failed video is sent down the same listener path as a skip tap, and the method returns
     * true.
     */
    override fun onError(info: ErrorInfo?): Boolean {
        mGuideProgressListener?.onSkipClick()
        return true
    }

    /**
     * 强制观看3秒后 显示enter bnt
     */
    private fun startTimer() {

        //视频时长小于3秒 直接显示enter
        if (mAlphaVideoManager.alphaVideo.duration < TIME_SHOW_ENTER) {
            // For example, a 2500 ms video shows the button at once and starts no timer.
            showEnterBtn()
            return
        }

        //暂停的时候取消 继续播放的时候再次创建一个新的timer，时长减去已经播放的时长
        mCountDownTimer = object : CountDownTimer(TIME_SHOW_ENTER - mPlayedTime, TIME_COUNT_DOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                // Records the time played as of the last tick. For example, 1800 ms remaining
                // stores 1200, so after a pause the next timer runs only 1800 ms.
                mPlayedTime = TIME_SHOW_ENTER - millisUntilFinished
            }

            override fun onFinish() {
                showEnterBtn()
            }

        }
        mCountDownTimer?.start()

    }

    private fun showEnterBtn() {
        // The visibility check stops the entry animation from replaying when both the timer and
        // the video end call this.
        if (findViewById<Button>(R.id.bt_guide_enter).visibility != View.VISIBLE) {
            findViewById<Button>(R.id.bt_guide_enter).visibility = View.VISIBLE
            findViewById<Button>(R.id.bt_guide_enter).startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_guide_enter_btn_in))
        }
    }

    private fun cancelTime() {
        // Cancelling keeps mPlayedTime, so the next startTimer continues from where this one
        // stopped.
        mCountDownTimer?.cancel()
    }

    override fun onDestroy() {
        cancelTime()
        mAlphaVideoManager.stop()
        mAlphaVideoManager.destory()
    }


}
