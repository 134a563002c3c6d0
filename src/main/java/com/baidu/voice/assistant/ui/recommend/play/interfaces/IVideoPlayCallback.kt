/*
 * Single callback an implementer invokes when a video finishes playing.
 */
package com.baidu.voice.assistant.ui.recommend.play.interfaces

interface IVideoPlayCallback {
    /**
     * 视频播放完成回调
     */
    fun onCompletion()
}
