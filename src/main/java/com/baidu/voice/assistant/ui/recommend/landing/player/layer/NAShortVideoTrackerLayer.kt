/*
 * Turns player and layer events into short-video tracking reports without drawing anything. The
 * layer subscribes to event types 3 and 4. Each recognized action string is mapped to an area and
 * an action_type, then passed with the full-screen flag to the tracker that
 * VideoLandingTrackerManager holds for the bound player. Mute and full-screen state are read from
 * the bound player when each event arrives, so the layer keeps no tracking state of its own.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.layer

import android.view.View

import com.baidu.searchbox.player.event.VideoEvent
import com.baidu.searchbox.player.layer.AbsLayer
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTracker
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager

class NAShortVideoTrackerLayer : AbsLayer() {
    /**
     * After the base release, drops every pending callback and message on the layer's handler so
     * nothing queued runs against a released layer.
     */
    override fun onLayerRelease() {
        super.onLayerRelease()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Casts the bound player so isMute and isFullMode can read its state; a bound player of any
     * other type fails here with ClassCastException.
     */
    override fun getBindPlayer() = super.getBindPlayer() as BaseVideoPlayer

    override fun getSubscribeEvent() = intArrayOf(
        3,
        4,
    )

    /**
     * Returns a fresh empty View on each call, since the layer only observes events and shows
     * nothing.
     */
    override fun getContentView() = View(mContext)

    override fun onPlayerEventNotify(event: VideoEvent) {
        when (event.action) {
            "player_event_seek_complete" -> {
                // If no tracker is registered for this player, the safe call skips the report and
                // the seek goes unrecorded.
                VideoLandingTrackerManager.get(bindPlayer)?.ubcShortVideoEvent(
                    isFullMode = isFullMode,
                    area = "seek"
                )
            }
        }
    }

    override fun onLayerEventNotify(event: VideoEvent) {
        when (event.action) {
            "layer_event_switch_half" -> {
                // A switch to half screen is reported with isFullMode true and action_type "1";
                // the full-screen case below sends the opposite pair.
                VideoLandingTrackerManager.get(bindPlayer)?.ubcShortVideoEvent(
                    isFullMode = true,
                    area = "full_screen",
                    action_type = "1"
                )
            }

            "layer_event_switch_full" -> {
                VideoLandingTrackerManager.get(bindPlayer)?.ubcShortVideoEvent(
                    isFullMode = false,
                    area = "full_screen",
                    action_type = "0"
                )
            }

            "video_control_play_resume" -> {
                VideoLandingTrackerManager.get(bindPlayer)?.ubcShortVideoEvent(
                    isFullMode = isFullMode,
                    area = "play_button",
                    action_type = "1"
                )
            }

            "video_control_play_pause" -> {
                VideoLandingTrackerManager.get(bindPlayer)?.ubcShortVideoEvent(
                    isFullMode = isFullMode,
                    area = "play_button",
                    action_type = "0"
                )
            }

            "action_mute_sync_to_all_player" -> {
                // action_type comes from the player's mute flag as it stands when this event is
                // delivered.
                VideoLandingTrackerManager.get(bindPlayer)?.ubcShortVideoEvent(
                    isFullMode = isFullMode,
                    area = "voice_button",
                    action_type = isMute()
                )
            }
        }
    }

    /*
    * 0表示无声 1表示有声
    * */
    private fun isMute(): String {
        return if (bindPlayer.isMute) "0" else "1"
    }

    private val isFullMode: Boolean
        get() = bindPlayer.isFullMode

}
