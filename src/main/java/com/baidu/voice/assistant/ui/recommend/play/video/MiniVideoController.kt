/*
 * Drives a BaseVideoPlayer for mini videos: play reattaches it to the parent, sets the series and
 * starts when needed, and release stops and tears it down.
 */
package com.baidu.voice.assistant.ui.recommend.play.video

import android.view.ViewGroup
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer

class MiniVideoController(var player: BaseVideoPlayer) : IVideoBaseController {

    override fun play(series: BdVideoSeries, parent: ViewGroup) {
        if (player.isAttachToContainer) {
            player.detachFromContainer()
        }
        player.attachToContainer(parent)

        // Compared before setVideoSeries replaces it; a new series restarts even while playing,
        // while the same series starts only if stopped.
        val isNewSeries = player.getVideoSeries() != series
        player.setVideoSeries(series)
        if (!player.isPlaying || isNewSeries) {
            player.start()
        }
    }

    override fun resume() {
         player.goBackOrForeground(true)
    }

    override fun pause() {
        player.goBackOrForeground(false)
    }

    override fun release() {
        // Callbacks are released before detaching and releasing the player.
        player.stop()
        player.playerCallbackManager
            .release()
        player.detachFromContainer()
        player.release()
    }

}
