/*
 * Reports a click event to the tracker manager on each touch of the player area, along with the
 * playback state. The content view is an empty View, so this layer adds nothing visible.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.layer

import android.view.View

import com.baidu.searchbox.player.event.VideoEvent
import com.baidu.searchbox.player.layer.AbsLayer
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager

class NAMiniVideoTrackerLayer : AbsLayer() {

    override fun getBindPlayer(): BaseVideoPlayer {
        return super.getBindPlayer() as BaseVideoPlayer
    }

    override fun onLayerRelease() {
        super.onLayerRelease()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun getContentView(): View {
        return View(mContext)
    }

    override fun onLayerEventNotify(event: VideoEvent) {
        if (event.action == "layer_event_touch_down") {
            val player = bindPlayer
            // The state is read at the moment of the touch: "1" while playing and "0" otherwise.
            val status = if (player.isPlaying) "1" else "0"
            // If the manager has no tracker for this player, nothing is reported.
            VideoLandingTrackerManager.get(player)?.ubcMiniVideoEvent("click", "play_button", status)
        }
    }

    override fun getSubscribeEvent(): IntArray {
        return intArrayOf(3)
    }
}
