/*
 * Shows a play icon and a delayed loading spinner over the bound player, and turns taps into pause
 * and resume. Control events, player status changes and player info events all feed two helpers:
 * showLoading schedules the spinner 400 ms later, and hideLoading cancels that schedule and hides
 * the spinner. Any event that ends loading before the delay passes therefore keeps the spinner
 * from ever appearing. The views are lateinit, so initLayer must run before any event handler or
 * helper is called.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.baidu.searchbox.player.constants.PlayerStatus
import com.baidu.searchbox.player.event.VideoEvent
import com.baidu.searchbox.player.layer.AbsLayer
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.basic.video.ui.loading.BdVideoLoadingView

class NAMiniVideoControlLayer : AbsLayer() {

    private lateinit var container: ViewGroup
    private lateinit var playIcon: ImageView
    private lateinit var loadingView: BdVideoLoadingView
    /**
     * Runs from the loading view's queue after the delay and checks isRunning, so a second run
     * does not restart an animation that is already going.
     */
    private val loadingRunnable = Runnable {
        run {
            loadingView.visibility = View.VISIBLE
            if (!loadingView.isRunning) {
                loadingView.startAnimation()
            }
        }
    }

    override fun getBindPlayer(): BaseVideoPlayer {
        // The cast throws ClassCastException if the layer is bound to a player of another type.
        return super.getBindPlayer() as BaseVideoPlayer
    }

    override fun onLayerRelease() {
        super.onLayerRelease()
        // The loading runnable is posted on loadingView rather than mHandler, so hideLoading is
        // still needed to cancel it.
        mHandler.removeCallbacksAndMessages(null)
        hideLoading()
    }

    override fun getSubscribeEvent(): IntArray {
        return intArrayOf(4, 2, 5, 3)
    }

    override fun initLayer() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.view_video_mini_control_layer, null)
        container = view as ViewGroup
        playIcon = container.findViewById<View>(R.id.video_play_icon_id) as ImageView
        loadingView = container.findViewById<View>(R.id.loading_view) as BdVideoLoadingView
    }

    override fun getContentView(): View? = container

    override fun onControlEventNotify(event: VideoEvent) {
        // Start shows loading after the delay, stop hides it, resume hides the play icon, and
        // other actions are ignored.
        when (event.action) {
            "control_event_start" -> {
                showLoading()
            }
            "control_event_stop" -> {
                hideLoading()
            }
            "control_event_resume" -> {
                setPlayIconVisibility(View.GONE)
            }
            else -> {}
        }
    }

    override fun onPlayerStatusChanged(status: PlayerStatus?, oldStatus: PlayerStatus?) {
        if (status == null) {
            return
        }
        when (status) {
            // Once the player is in any of these states it is no longer loading, so a pending or
            // visible spinner is cleared.
            PlayerStatus.PLAYING, PlayerStatus.PAUSE, PlayerStatus.STOP -> {
                hideLoading()
            }
            else -> {}
        }
    }

    override fun onPlayerEventNotify(event: VideoEvent) {
        when (event.action) {
            "player_event_on_error",
            "player_event_on_prepared" -> {
                hideLoading()
            }
            "player_event_on_info" -> {
                // The info code is read from extra key 1 and compared against the codes below.
                val extra = event.getExtra(1)
                // 701 / 702: buffering start / buffering end
                if (extra == 904 || extra == 956) {
                    // Either of these two codes hides both the play icon and the spinner at once.
                    setPlayIconVisibility(View.GONE)
                    hideLoading()
                } else if (extra == 701) {
                    showLoading()
                } else if (extra == 702) {
                    hideLoading()
                }
            }
            else -> {}
        }
    }

    override fun onLayerEventNotify(event: VideoEvent) {
        if (event.action == "layer_event_touch_down") {
            val player = bindPlayer
            // Toggles playback: a tap on a playing video pauses it and shows the icon, and a tap
            // on a paused video resumes it and hides the icon.
            if (player.isPlaying) {
                setPlayIconVisibility(View.VISIBLE)
                player.pause()
            } else {
                setPlayIconVisibility(View.GONE)
                player.resume()
            }
        }
    }

    // The loading view only appears if loading still lasts after a short delay
    private fun showLoading() {
        // Calling hideLoading first removes any earlier post, so at most one runnable is pending
        // and the delay restarts from the latest call. For example, start events at 0 ms and 300
        // ms show the spinner at 700 ms unless it is hidden first.
        hideLoading()
        loadingView.postDelayed(loadingRunnable, 400L)
    }

    fun hideLoading() {
        // When nothing is pending or showing, this only re-applies GONE and stops an idle
        // animation.
        loadingView.visibility = View.GONE
        loadingView.removeCallbacks(loadingRunnable)
        loadingView.clearAnimation()
        loadingView.stopAnimation()
    }

    fun setPlayIconVisibility(visibility: Int) {
        playIcon.visibility = visibility
    }
}
