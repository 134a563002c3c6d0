/*
 * Declares a factory that builds a BaseVideoPlayer for a VideoType value, or returns null.
 */
package com.baidu.voice.assistant.basic.video.factory

import android.content.Context
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer

interface INaVideoPlayerFactory {
    /**
     * 创建实例
     * @param type 参考 [VideoType]初始化type
     */
    fun create(context: Context, @VideoType type: Int): BaseVideoPlayer?
}
