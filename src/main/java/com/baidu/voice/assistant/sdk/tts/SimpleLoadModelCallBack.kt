/*
 * No-op implementation of every LoadModelCallBack method, so subclasses override only the load
 * events they handle.
 */
package com.baidu.voice.assistant.sdk.tts

/**
 * 接口函数均为空体的 LoadModelCallBack 实现
 */
open class SimpleLoadModelCallBack :
    ModelLoadManager.LoadModelCallBack {
    override fun modelLoadStart() {}
    override fun modelLoadFinished() {}
    override fun modelLoadFailed() {}
    override fun modelPersonInitFinished() {}
    override fun modelPersonLoadFailed() {}
    override fun modelPersonLoadFinished() {}
}
