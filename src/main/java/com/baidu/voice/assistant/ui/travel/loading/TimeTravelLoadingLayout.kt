/*
 * Implements the ILandingState calls that TimeTravelStartManager makes on the loading view. init
 * starts two alpha videos and fetches the tips on an async loop. With isAnim it fades the content
 * in; without it, it calls TimeTravelStartManager.initAnimComplete itself. setTotalLength and
 * updateLandingProgess then move one progress bar, showError pauses the videos and fills the error
 * view, and onDestory releases the animators, the timer and the videos. Each progress run and each
 * content fade cancels the one before, so only one of each runs at a time.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.task.TaskDispatcher
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONArray
import java.text.DecimalFormat
import java.util.Random

/**
 * The loading view of the time-travel page: the download and load progress of the scene, changing tips while
 * it waits, and the error view with its two buttons when a step fails.
 */
class TimeTravelLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ILandingState {

    /**
     * Formats with at least one integer digit and exactly one decimal, e.g. 3.14 gives "3.1".
     */
    val format = DecimalFormat("0.0")
    /**
     * Whole mebibytes from integer division, so 52,428,800 bytes gives 50 and anything under 1 MiB
     * gives 0.
     */
    var totalLenM: Long = 0
    var curLenM: Long = 0
    /**
     * curScale is the latest download percent, clamped to 0..100; lastScale is where the next
     * download animation starts. setTotalLength resets both to 0.
     */
    var curScale = 0
    var lastScale = 0
    /**
     * Read once at construction from the dimension resource.
     */
    var progressTotalWidthPixel = 0
    /**
     * Set to the model-loading text only on the load path of setTotalLength.
     */
    var loadTipText = ""
    /**
     * While this is null or empty, showRandomContentGuide shows nothing.
     */
    var loadingTip: JSONArray? = null
    /**
     * A new TimerManager is made on each init call; onDestory cancels it and sets this to null.
     */
    var timer: TimerManager? = null
    var bgAlphaVideoManager: AlphaVideoManager? = null
    var headAlphaVideoManager: AlphaVideoManager? = null
    var errorView: TimeTravelErrorLayout? = null

    private var progressAnimator: ValueAnimator? = null
    private var contentAnimator: ValueAnimator? = null
    private val random = Random()

    /**
     * Inflates with attachToRoot true, so every findViewById in this class finds children of this
     * layout. This runs at construction, before init(isAnim).
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_time_travel_loading, this, true)
        errorView = findViewById(R.id.time_error_layout)
        progressTotalWidthPixel = resources.getDimensionPixelSize(R.dimen.travel_loading_progress_width)
    }

    override fun init(isAnim: Boolean) {
        visibility = View.VISIBLE
        timer = TimerManager()
        bgAlphaVideoManager = AlphaVideoManager(findViewById<AlphaVideo>(R.id.time_loading_bg)).apply {
            createAlphaVideoAuto(AlphaVideoManager.ASSETS_FILE_TRAVEL_LOADING_BG)
            setOnVideoStartedListener(BgAfxVideoStartedListener(this@TimeTravelLoadingLayout))
            setOnVideoErrorListener(BgAfxErrorListener)
            play()
        }
        headAlphaVideoManager = AlphaVideoManager(findViewById<AlphaVideo>(R.id.time_loading_head)).apply {
            createAlphaVideoAuto(AlphaVideoManager.ASSETS_FILE_TRAVEL_LOADING_HEAD)
            setOnVideoStartedListener(HeadAfxVideoStartedListener(this@TimeTravelLoadingLayout))
            play()
        }
        // The task gets this layout, so the tips can arrive after init has returned.
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(GetLoadingTipTask(this))
        if (isAnim) {
            showContentAnim(0f, 1f)
        } else {
            TimeTravelStartManager.initAnimComplete()
        }
    }

    override fun exitAnim() {
        showContentAnim(1f, 0f)
    }

    /**
     * Cancelling first means an exitAnim during the fade-in replaces it instead of running
     * alongside it. The listener gets from, so it can tell a fade-in (0) from a fade-out (1).
     */
    private fun showContentAnim(from: Float, to: Float) {
        contentAnimator?.cancel()
        contentAnimator = ValueAnimator.ofFloat(from, to).apply {
            duration = ANIM_DURATION
            addUpdateListener(ShowContentAnimListener(this@TimeTravelLoadingLayout, from))
            start()
        }
    }

    /** Fades the tip text between from and to; a tip faded out is followed by the next one. */
    fun showContentGuideAnim(from: Float, to: Float) {
        ValueAnimator.ofFloat(from, to).apply {
            duration = ANIM_DURATION
            addUpdateListener { findViewById<TextView>(R.id.time_content_guide).alpha = it.animatedValue as Float }
            addListener(ShowContentGuideAnimListener(this@TimeTravelLoadingLayout))
            start()
        }
    }

    /** Shows a tip picked at random; the first one fades in with the rest of the view. */
    fun showRandomContentGuide(isFirst: Boolean) {
        // The length check comes before nextInt because Random.nextInt(0) throws. With 4 tips the
        // index is 0..3.
        val tips = loadingTip ?: return
        if (tips.length() == 0) return
        findViewById<TextView>(R.id.time_content_guide).text = tips.optString(random.nextInt(tips.length()))
        if (!isFirst) {
            showContentGuideAnim(0f, 1f)
        }
    }

    /**
     * The bar restarts from 0 for each step. A download converts its bytes to MiB and waits for
     * progress updates. A load has no real progress, so it runs a timed animation instead.
     */
    override fun setTotalLength(downLoadTotal: Long, type: Int) {
        showProgressViews()
        lastScale = 0
        curScale = 0
        if (type == TimeTravelStartManager.TYPE_DOWNLOAD) {
            totalLenM = downLoadTotal / (1024 * 1024)
            findViewById<TextView>(R.id.time_download_tip_progress).visibility = View.VISIBLE
        } else {
            loadTipText = context.getString(R.string.travel_loading_model)
            findViewById<TextView>(R.id.time_download_tip_progress).visibility = View.GONE
            // Runs from 0 to 90 over 4 s, then waits for updateLandingProgess to finish the bar.
            startProgress(0, LOAD_WAIT_SCALE, LOAD_WAIT_DURATION, StartLoadProgressListener(this))
        }
    }

    /**
     * The branch depends on the manager's state, not on an argument. While downloading, a progress
     * of 130 becomes 100 and -5 becomes 0, and the bar animates from lastScale to that value.
     */
    override fun updateLandingProgess(progess: Long, speed: Long, isResume: Boolean) {
        showProgressViews()
        if (TimeTravelStartManager.loadModelState == TimeTravelStartManager.ModelState.DOWNLOADING) {
            curScale = progess.toInt().coerceIn(0, 100)
            startProgress(lastScale, curScale, ANIM_DURATION, UpdateDownLoadProgressListener(this))
        } else {
            // The scene is loaded: the bar runs on to the end from where it is.
            val from = findViewById<ProgressBar>(R.id.time_loading_progress).progress
            startProgress(from, 100, ANIM_DURATION, FinishLoadProgressListener(this))
        }
    }

    /**
     * A new update cancels a running one, so the bar moves from a single animator and never from
     * two competing ones.
     */
    private fun startProgress(from: Int, to: Int, time: Long, listener: ValueAnimator.AnimatorUpdateListener) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(from, to).apply {
            duration = time
            addUpdateListener(listener)
            start()
        }
    }

    /**
     * Both progress paths call this, and it is harmless when the views are already visible.
     */
    private fun showProgressViews() {
        findViewById<ProgressBar>(R.id.time_loading_progress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.time_download_tip).visibility = View.VISIBLE
        findViewById<SimpleDraweeView>(R.id.time_loading_progesshead).visibility = View.VISIBLE
    }

    /**
     * The bar freezes where it is. The not-wifi and download errors get a retry icon on the second
     * button; any other key, ERROR_LOAD included, gets the exit icon on both.
     */
    override fun showError(data: String) {
        progressAnimator?.cancel()
        val errorData = when (data) {
            TimeTravelStartManager.ERROR_NOT_WIFI -> TimeTravelErrorLayout.ErrorData(
                R.drawable.ic_travel_error_exit, R.drawable.ic_travel_error_retry, R.string.travel_error_no_wifi, "")
            TimeTravelStartManager.ERROR_DOWNLOAD -> TimeTravelErrorLayout.ErrorData(
                R.drawable.ic_travel_error_exit, R.drawable.ic_travel_error_retry, R.string.travel_loading_download_failed, "")
            else -> TimeTravelErrorLayout.ErrorData(
                R.drawable.ic_travel_error_exit, R.drawable.ic_travel_error_exit, R.string.travel_loading_load_failed, "")
        }
        errorView?.showErrorView(errorData)
        bgAlphaVideoManager?.pause()
        headAlphaVideoManager?.pause()
    }

    /**
     * TimeTravelStartManager sets this before showError, so the buttons are wired by the time the
     * view appears.
     */
    override fun setClickCb(clickCb: TimeTravelErrorLayout.ClickButtonCb) {
        errorView?.clickCb = clickCb
    }

    /**
     * The video managers are destroyed but their fields are kept.
     */
    override fun onDestory() {
        progressAnimator?.cancel()
        contentAnimator?.cancel()
        timer?.cancel()
        timer = null
        bgAlphaVideoManager?.destory()
        headAlphaVideoManager?.destory()
    }

    companion object {
        /**
         * Used for the content and tip fades and for each download progress step.
         */
        private const val ANIM_DURATION = 300L
        /** While the scene loads the bar moves slowly up to here, and runs to the end once it is loaded. */
        private const val LOAD_WAIT_SCALE = 90
        /**
         * The time the load path takes to go from 0 to LOAD_WAIT_SCALE.
         */
        private const val LOAD_WAIT_DURATION = 4000L
    }
}
