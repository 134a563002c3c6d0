/*
 * Extends the universal player callback manager so that layer show and dismiss events are passed
 * on to an optional layer-action callback set by the owner.
 */
package com.baidu.voice.assistant.basic.video.callback

import com.baidu.searchbox.player.callback.UniversalPlayerCallbackManager
import com.baidu.searchbox.player.layer.ILayer

open class BaseVideoPlayerCallbackManager : UniversalPlayerCallbackManager() {

    private var mVideoPlayerCallback: IBaseVideoPlayerCallback? = null
    private var mLayerActionCallback: ILayerActionCallback? = null

    fun setVideoPlayerCallback(videoPlayerCallback: IBaseVideoPlayerCallback) {
        mVideoPlayerCallback = videoPlayerCallback
    }

    fun setLayerActionCallback(layerActionCallback: ILayerActionCallback) {
        mLayerActionCallback = layerActionCallback
    }


    /**
     * Does nothing until setLayerActionCallback has been called, because the stored callback
     * starts as null; each later call replaces the previous callback.
     */
    override fun onLayerShow(layer: ILayer) {
        mLayerActionCallback?.onLayerShow(layer)
    }

    override fun onLayerDismiss(layer: ILayer) {
        mLayerActionCallback?.onLayerDismiss(layer)
    }


}
