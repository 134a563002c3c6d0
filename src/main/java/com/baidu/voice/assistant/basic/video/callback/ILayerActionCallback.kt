/*
 * Declares a listener that is handed a layer when it is shown or dismissed.
 */
package com.baidu.voice.assistant.basic.video.callback

import com.baidu.searchbox.player.layer.ILayer

/**
 * @desc 层的显示回调
 */
interface ILayerActionCallback {
    fun onLayerShow(layer: ILayer?)

    fun onLayerDismiss(layer: ILayer?)
}
