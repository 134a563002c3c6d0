/*
 * A loading panel that slides up from below the display when attached, then fills its progress bar
 * to a default value while rotating tip text every two seconds. Callers push real progress through
 * setProgress, which cancels the default fill and animates on from the bar's current value.
 * Reaching exactly 100 slides the panel back down, stops the tip rotation and notifies the
 * callback. contentViewHeight, measured on attach, is the offset for both slides, and oldProgress
 * is the starting value for each new fill.
 */
package com.baidu.voice.assistant.ui.loading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.TimerManager

/**
 * @Description App启动引擎冷启动Loading页面
 */
class ColdStartLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Notified only when the exit slide ends; if null, nothing is told that the panel is gone.
     */
    var mLoadingCallback: ColdStartLoadingCallback? = null
    /**
     * Target of the default fill that starts after the enter slide; with the defaults the bar goes
     * from 0 to 20 over 1.8 s.
     */
    var defaultProgress = 20 // 进场后进度条默认到达的进度
    var defaultDuration = 1800L  // 到达默认进度的动画时长
    private var oldProgress = 0
    /**
     * Distance from the title's y to the display bottom, so the panel starts and ends fully below
     * view; e.g. display 2000, title at 1400 gives 600.
     */
    private var contentViewHeight = 0F // 布局的起始高度
    /**
     * Cleared only by stopBannerText; once false, startBannerText schedules nothing more.
     */
    private var isBannerText = true
    /**
     * Set when a tick finds the view detached, so the next attach restarts rotation from the first
     * tip.
     */
    private var bannerPaused = false
    /**
     * Kept so setProgress can cancel the default fill before starting its own.
     */
    private var fillAnimator: ObjectAnimator? = null

    var bannerText = arrayListOf<String>()

    init {
        LayoutInflater.from(context).inflate(R.layout.cold_start_loading_view, this, true)
        bannerText.add("每次点度晓晓反馈都不同哦")
        bannerText.add("双击度晓晓她会给你推荐有趣的信息")
        // Rotation starts at construction; the first tip appears only after the first 2 s delay.
        startBannerText(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bannerPaused) {
            bannerPaused = false
            startBannerText(0)
        }
        val bottom = DeviceUtils.getDisplayHeight(context).toFloat() // 窗口的高度
        val top = findViewById<TextView>(R.id.tv_tts_loading_title).y // loading面板的起始相对位置
        // Measured on each attach and before enterAnim, because both slides read it.
        contentViewHeight = bottom - top // loading面板的起始高度
        enterAnim()
    }

    /**
     * 进场动画
     */
    private fun enterAnim() {
        val interpolator = BezierInterpolator(0.250f, 1.220f, 0.460f, 1.000f)
        val objectAnimator =
            ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_tts_loading_view), "translationY", contentViewHeight, 0f)
        objectAnimator.interpolator = interpolator
        objectAnimator.duration = COLDSTARTLOADINGVIEW_SHOW_ANIM_DURATION
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The default fill starts only after the panel has finished sliding in.
                startProgress()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        objectAnimator.start()
    }


    /**
     * 退场动画
     */
    private fun exitAnim() {
        val interpolator = BezierInterpolator(0.300f, 0.020f, 0.320f, 0.920f)
        val objectAnimator =
            ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_tts_loading_view), "translationY", 0f, contentViewHeight)
        objectAnimator.interpolator = interpolator
        objectAnimator.duration = 200L
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                mLoadingCallback?.dismissModelLoadingView()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        objectAnimator.start()
    }


    /**
     * 开启进度条
     */
    private fun startProgress() {
        val objectAnimator =
            ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.pb_tts_loading_progress), "progress", oldProgress, defaultProgress)
        objectAnimator.duration = defaultDuration
        fillAnimator = objectAnimator
        objectAnimator.start()
        // Records the reached value only if this fill is not cancelled; setProgress removes this
        // listener before cancelling.
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                oldProgress = defaultProgress
            }
        })
    }

    /**
     * 开启文字轮播定时逻辑
     */
    private fun startBannerText(textIndex: Int) {
        if (isBannerText) {
            TimerManager().schedule(2000L) {
                // A tick while detached ends the chain instead of updating a detached view.
                if (!isAttachedToWindow) {
                    bannerPaused = true
                } else {
                    val tvTitle = findViewById<TextView>(R.id.tv_tts_loading_tip)
                    tvTitle.text = bannerText[textIndex]
                    // Wraps to the start: with two tips, index 1 is followed by 0.
                    startBannerText(if (textIndex >= bannerText.size - 1) 0 else textIndex + 1)
                }
            }
        }
    }

    /**
     * 停止文字轮播
     */
    private fun stopBannerText() {
        isBannerText = false
    }

    /**
     * 设置进度条 每次设置后会继续之前的进度
     * progress :进度值
     */
    fun setProgress(progress: Int, animatorListener: AnimatorListenerAdapter? = null) {
        // Listeners go before cancel so the default fill's end listener cannot overwrite
        // oldProgress; the bar's live value becomes the start, e.g. 12 of 20, then setProgress(50)
        // animates 12 to 50.
        fillAnimator?.let {
            it.removeAllListeners()
            it.cancel()
            oldProgress = findViewById<ProgressBar>(R.id.pb_tts_loading_progress).progress
        }
        fillAnimator = null
        val objectAnimator =
            ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.pb_tts_loading_progress), "progress", oldProgress, progress)
        objectAnimator.start()
        objectAnimator.duration = 200L
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                objectAnimator.removeAllListeners()
                oldProgress = progress
                // Only exactly 100 triggers the exit; larger values just animate.
                if (progress == 100) {
                    exitAnim()
                    stopBannerText()
                }
            }
        })
        // The caller's listener is added after the internal one.
        animatorListener?.let {
            objectAnimator.addListener(it)
        }
    }

    /**
     * 重置进度条 将进度条显示归零
     */
    fun resetProgress() {
        val pbProgress = findViewById<ProgressBar>(R.id.pb_tts_loading_progress)
        // Sets the bar directly, with no animation, without cancelling a running fill and without
        // changing oldProgress.
        pbProgress.progress = 0
    }

    interface ColdStartLoadingCallback {
        fun dismissModelLoadingView()
    }

    /**
     * Consumes every touch so views beneath the panel receive none.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
