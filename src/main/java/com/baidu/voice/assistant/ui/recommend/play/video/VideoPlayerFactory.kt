/*
 * Builds a video player for a numeric type code.
 */
package com.baidu.voice.assistant.ui.recommend.play.video

import android.content.Context
import com.baidu.voice.assistant.basic.video.factory.INaVideoPlayerFactory
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer

object VideoPlayerFactory : INaVideoPlayerFactory {
    override fun create(context: Context, type: Int): BaseVideoPlayer {
        // Only 0 gives a MiniVideoPlayer; 1 and any unknown code, such as -1, give a
        // ShortVideoPlayer.
        return when (type) {
            0 -> MiniVideoPlayer(context)
            1 -> ShortVideoPlayer(context)
            else -> ShortVideoPlayer(context)
        }
    }
}
