/*
 * Maps an integer player type to a concrete BaseVideoPlayer: type 0 yields an NAMiniVideoPlayer,
 * and every other value, negatives included, yields an NAShortVideoPlayer.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.factory

import android.content.Context
import com.baidu.voice.assistant.basic.video.factory.INaVideoPlayerFactory
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.ui.recommend.landing.player.NAMiniVideoPlayer
import com.baidu.voice.assistant.ui.recommend.landing.player.NAShortVideoPlayer

class NAVideoPlayerFactory : INaVideoPlayerFactory {
    override fun create(context: Context, type: Int): BaseVideoPlayer {
        // The else branch makes the mapping total, so an unknown type never fails.
        return when (type) {
            0 -> {
                NAMiniVideoPlayer(context)
            }
            else -> {
                NAShortVideoPlayer(context)
            }
        }
    }
}
