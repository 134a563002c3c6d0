/*
 * Supplies the web engine with H5ProxyPlayer instances, passing each one the mute flag given when
 * this factory was built.
 */
package com.baidu.voice.assistant.basic.video.factory

import android.content.Context
import com.baidu.voice.assistant.basic.video.proxy.H5ProxyPlayer
import com.baidu.webkit.sdk.VideoPlayer
import com.baidu.webkit.sdk.VideoPlayerFactory

class H5VideoPlayerFactory(private var userCacheMute: Boolean = false) : VideoPlayerFactory() {
    override fun create(context: Context): VideoPlayer {
        return H5ProxyPlayer(context, userCacheMute)
    }
}
