package com.baidu.voice.assistant.uikit.favor

/**
 * description ：喜欢标记回调
 */
interface FavorEventCallback {

    /**
     * 喜欢标记次数最新数量事件
     */
    fun favorFinalCountEvent(count: Int)

    /**
     * 喜欢标记次数当前数量事件
     */
    fun favorCurrentCountEvent(count: Int)
}
