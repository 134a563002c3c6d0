/*
 * Runs the pull-to-refresh header of the recommendation list: it inflates its own layout and
 * switches between a progress frame and a result frame as the base refresh view reports each
 * state. Pulling, release and refreshing show the progress frame and hide the result frame. A
 * success or failure result stops the spinner, puts it back in determinate mode and shows the
 * result frame in its place. onHeightChange turns the pull distance into a progress fraction, and
 * changeUIStyle recolors both frames for one of two mode strings. Every child view is looked up by
 * id on each call; no references are cached.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.uikit.refresh.AbRefreshHeadView

class RecPullRefreshHeader constructor(context: Context) : AbRefreshHeadView(context) {
    override fun onCreateView(context: Context?): View {
        // Inflating with a null parent drops the layout params of the XML root, so initView
        // assigns params of its own.
        return LayoutInflater.from(context).inflate(
            R.layout.rec_pull_refresh,
            null
        )
    }

    override fun onCreateRefreshLimitHeight(): Int {
        return InvokerUtils.dip2pix(90f)
    }

    override fun initView() {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A negative top margin of 40dp shifts the main view upward by that amount inside its
        // parent.
        lp.topMargin = -InvokerUtils.dip2pix(40f)
        mMainView.layoutParams = lp
    }

    override fun onPullingDown() {
        val flFresh = findViewById(R.id.fl_fresh) as FrameLayout
        flFresh.visibility = View.VISIBLE
        val flRefreshSuccess = findViewById(R.id.fl_refresh_success) as FrameLayout
        flRefreshSuccess.visibility = View.GONE
    }

    override fun onRefreshing() {
        val flFresh = findViewById(R.id.fl_fresh) as FrameLayout
        flFresh.visibility = View.VISIBLE
        val flRefreshSuccess = findViewById(R.id.fl_refresh_success) as FrameLayout
        flRefreshSuccess.visibility = View.GONE
        // Indeterminate mode is switched on before startAnimation so the spinner loops instead of
        // showing the pull fraction that onHeightChange set.
        findViewById<CircularProgressView>(R.id.progress_refresh).isIndeterminate = true

        findViewById<CircularProgressView>(R.id.progress_refresh).startAnimation()
    }

    override fun onHeightChange(height: Int) {
        // The update is posted to the progress view's queue; for example, with refreshHeight 270
        // and height 135 the progress becomes 0.5, while zero, negative or larger heights leave
        // the last value in place.
        findViewById<CircularProgressView>(R.id.progress_refresh).post { ->
            // Progress follows the pull distance up to the refresh height
            if (height > 0 && height <= refreshHeight) {
                findViewById<CircularProgressView>(R.id.progress_refresh).progress = height.toFloat() / refreshHeight
            }
        }
    }

    override fun onReleaseState() {
        val flFresh = findViewById(R.id.fl_fresh) as FrameLayout
        flFresh.visibility = View.VISIBLE
        val flRefreshSuccess = findViewById(R.id.fl_refresh_success) as FrameLayout
        flRefreshSuccess.visibility = View.GONE
    }

    /**
     * This shows the same result frame as onResultSuccess and resets the progress view the same
     * way.
     */
    override fun onResultFail() {
        // Leaving indeterminate mode after stopping lets the next pull drive the progress from the
        // height fraction again.
        findViewById<CircularProgressView>(R.id.progress_refresh).stopAnimation()
        findViewById<CircularProgressView>(R.id.progress_refresh).isIndeterminate = false

        val flFresh = findViewById(R.id.fl_fresh) as FrameLayout
        flFresh.visibility = View.GONE
        val flRefreshSuccess = findViewById(R.id.fl_refresh_success) as FrameLayout
        flRefreshSuccess.visibility = View.VISIBLE
    }

    override fun onResultSuccess() {
        findViewById<CircularProgressView>(R.id.progress_refresh).stopAnimation()
        findViewById<CircularProgressView>(R.id.progress_refresh).isIndeterminate = false

        val flFresh = findViewById(R.id.fl_fresh) as FrameLayout
        flFresh.visibility = View.GONE
        val flRefreshSuccess = findViewById(R.id.fl_refresh_success) as FrameLayout
        flRefreshSuccess.visibility = View.VISIBLE
    }

    fun changeUIStyle(recMode: String) {
        // Any string other than these two leaves the current colors and images unchanged.
        when (recMode) {
            "PLAY_MODE" -> {
                mMainView.findViewById<TextView>(R.id.tv_refresh_success).setTextColor(Color.parseColor("#FFFFFF"))
                mMainView.findViewById<FrameLayout>(R.id.fl_refresh_success)
                    .setBackgroundResource(R.drawable.rec_pull_refresh_progress_bg_broadcast)
                mMainView.findViewById<FrameLayout>(R.id.fl_fresh)
                    .setBackgroundResource(R.drawable.rec_pull_refresh_progress_bg_broadcast)
                mMainView.findViewById<CircularProgressView>(R.id.progress_refresh).color = Color.parseColor("#FFFFFF")
                mMainView.findViewById<ImageView>(R.id.img_refresh_ok).setImageResource(R.mipmap.rec_refresh_confirm_white)
            }
            "REC_MODE" -> {
                mMainView.findViewById<TextView>(R.id.tv_refresh_success).setTextColor(Color.parseColor("#525252"))
                mMainView.findViewById<FrameLayout>(R.id.fl_refresh_success)
                    .setBackgroundResource(R.drawable.rec_pull_refresh_progress_bg)
                mMainView.findViewById<FrameLayout>(R.id.fl_fresh)
                    .setBackgroundResource(R.drawable.rec_pull_refresh_progress_bg)
                mMainView.findViewById<CircularProgressView>(R.id.progress_refresh).color = Color.parseColor("#A016E5")
                mMainView.findViewById<ImageView>(R.id.img_refresh_ok).setImageResource(R.mipmap.rec_refresh_confirm)
            }
        }
    }
}
