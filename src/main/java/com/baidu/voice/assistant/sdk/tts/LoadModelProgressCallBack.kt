/*
 * Load-progress listener; every method has an empty default, so implementers override selectively.
 */
package com.baidu.voice.assistant.sdk.tts

interface LoadModelProgressCallBack {
    fun onLoadProgressChanged(progress: Float) {}
    fun onModelLoadComplete() {}
    fun onModelLoadFailed() {}
}
