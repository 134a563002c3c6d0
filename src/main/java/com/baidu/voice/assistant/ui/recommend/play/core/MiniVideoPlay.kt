/*
 * Hands mini-video playback to the container and wraps the caller's callback so that completion is
 * forwarded. reset simply delegates to the container.
 */
package com.baidu.voice.assistant.ui.recommend.play.core

import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayContainer
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IVideoPlayCallback
import com.baidu.voice.assistant.ui.recommend.play.model.PlayModel

/**
 * mini视频播放相关
 */

class MiniVideoPlay(var iPlayContainer: IPlayContainer) {

    fun play(playModel: PlayModel, iVideoPlayCallback: IVideoPlayCallback?) {
        // The wrapper always reaches the container; when the caller passes null, completion is
        // silently dropped.
        iPlayContainer.playMiniVideo(playModel, object : IVideoPlayCallback {
            override fun onCompletion() {
                iVideoPlayCallback?.onCompletion()
            }
        })
    }

    fun reset() {
        iPlayContainer.reset()
    }
}
