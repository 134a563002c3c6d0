/*
 * Shows a centered play/pause image button over a video player. Tapping it pauses, resumes or
 * starts playback depending on the player's state, and sends a layer event after a pause or
 * resume. Player status callbacks and incoming video events keep its icon in step through
 * switchToIconState. Panel toggling and the start, completion and wake-up events decide whether it
 * is visible. initComponent must run before getContentView, because the content view is the button
 * it creates and is force-unwrapped.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.layer

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.baidu.searchbox.player.constants.PlayerStatus
import com.baidu.searchbox.player.event.LayerEvent
import com.baidu.searchbox.player.event.VideoEvent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.component.AbsLayerComponent
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.utils.DeviceUtils

class DXXVideoControlPlayBtn : AbsLayerComponent(), View.OnClickListener {
    companion object {
        /**
         * Action names of the layer events sent from onClick after a pause or a resume.
         */
        const val VIDEO_CONTROL_PLAY_PAUSE: String = "video_control_play_pause"
        const val VIDEO_CONTROL_PLAY_RESUME: String = "video_control_play_resume"
    }

    /**
     * Null until initComponent runs; every later access uses a safe call except the one in
     * getContentView.
     */
    var mPlayBtn: ImageView? = null

    override fun getContentView(): View? {
        return mPlayBtn!!
    }

    /**
     * Playing is checked before paused, so a player in neither state falls through to start() and
     * sends no event; the icon is then set from the player's state after the call.
     */
    override fun onClick(v: View) {
        when {
            getVideoPlayer().isPlaying() -> {
                getVideoPlayer().pauseInternal(true)
                sendEvent(LayerEvent.obtainEvent(VIDEO_CONTROL_PLAY_PAUSE))
            }
            getVideoPlayer().isPause() -> {
                getVideoPlayer().resume()
                sendEvent(LayerEvent.obtainEvent(VIDEO_CONTROL_PLAY_RESUME))
            }
            else -> {
                getVideoPlayer().start()
            }
        }

        switchToIconState(getVideoPlayer().isPlaying())

    }

    /**
     * PREPARED and PREPARING count as playing, so the pause icon shows while the video loads;
     * every other status shows the play icon.
     */
    override fun onPlayerStatusChanged(status: PlayerStatus, old: PlayerStatus) {

        when (status) {
            PlayerStatus.PLAYING, PlayerStatus.PREPARED, PlayerStatus.PREPARING -> {
                switchToIconState(true)
            }
            else -> {
                switchToIconState(false)
            }
        }
    }

    override fun onEventNotify(event: VideoEvent) {
        when {
            event.action.equals("player_event_on_info") -> {
                // The cast throws if extra 1 is missing or not an Int.
                val what = event.getExtra(1) as Int
                // Codes 904 and 956 show the pause icon, while 702 shows it only if the player is
                // playing and always reports the end of buffering; other codes are ignored.
                if (what == 904 || what == 956) {
                    switchToIconState(true)
                } else if (702 == what) {
                    if (getVideoPlayer().isPlaying()) {
                        switchToIconState(true)
                    }
                    getVideoPlayer().getPlayerCallbackManager().onBufferEnd()
                }
            }
            event.action.equals("layer_event_double_click") -> {
                val isPlaying = event.getExtra(6) as Boolean
                switchToIconState(isPlaying)
            }
            event.action.equals("control_event_pause") -> {
                switchToIconState(false)
            }
            event.action.equals("control_event_resume") -> {
                switchToIconState(true)
            }
            event.action.equals("control_event_start") -> {
                // Only a visible button is hidden, so a GONE button stays GONE.
                if (mPlayBtn != null && mPlayBtn?.visibility == View.VISIBLE) {
                    mPlayBtn?.visibility = View.INVISIBLE
                }
            }
            event.action.equals("control_event_status_sync") -> {
                // Reads the player bound to the parent, and any state other than paused counts as
                // playing.
                val isPlaying = !(mParent.getBindPlayer().isPause())
                switchToIconState(isPlaying)
            }
            event.action.equals("player_event_on_complete") -> {
                mPlayBtn?.visibility = View.INVISIBLE
            }
            event.action.equals("control_event_wake_up_end") -> {
                mPlayBtn?.visibility = View.VISIBLE
            }
        }

    }

    override fun initComponent() {
        mPlayBtn = ImageView(getContext())
        val playParam = FrameLayout.LayoutParams(
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_43_3),
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_43_3)
        )
        playParam.gravity = Gravity.CENTER
        mPlayBtn?.layoutParams = playParam
        mPlayBtn?.setOnClickListener(this)
        // Stays hidden until a panel toggle or a wake-up event shows it.
        mPlayBtn?.visibility = View.GONE
    }

    /**
     * In full screen with the normal style the change waits 200 ms and ignores isBubbleShow;
     * otherwise it applies at once, and a shown bubble keeps the button hidden.
     */
    override fun togglePanelVisible(isVisible: Boolean, isBubbleShow: Boolean) {
        if (getVideoPlayer().isFullMode()
            && getVideoPlayer().getFullScreenStyle() == BaseVideoPlayer.FULL_STYLE_NORMAL
        ) {
            mPlayBtn?.postDelayed({
                // 全屏时延时处理
                if (isVisible) {
                    mPlayBtn?.visibility = View.VISIBLE
                } else {
                    mPlayBtn?.visibility = View.GONE
                }

            }, 200)
        } else {
            if (isVisible && !isBubbleShow) {
                mPlayBtn?.visibility = View.VISIBLE
            } else {
                mPlayBtn?.visibility = View.GONE
            }

        }

    }

    /**
     * true shows the pause icon and false the play icon; before initComponent this does nothing.
     */
    private fun switchToIconState(isPlaying: Boolean) {
        if (isPlaying) {
            // 播放
            mPlayBtn?.setImageResource(R.mipmap.ic_video_pause)
        } else {
            // 暂停
            mPlayBtn?.setImageResource(R.mipmap.ic_video_play)
        }
    }


}
