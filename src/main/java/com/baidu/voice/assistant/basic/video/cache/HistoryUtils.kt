/*
 * Keeps an in-memory map from video key to last playback position that lasts until release clears
 * it; unknown keys read back as position 0.
 */
package com.baidu.voice.assistant.basic.video.cache

import android.util.ArrayMap

/**
 * @desc 历史记录工具，用于缓存视频播放的历史记录
 */
object HistoryUtils{
    /**
     * 缓存播放位置；key:video key; value: video pos
     */
    private val videoPositionMap = ArrayMap<String,Int>()

    fun savePositionHistory(key:String,position:Int){
        videoPositionMap[key] = position
    }

    fun getPositionHistoryBy(key:String):Int{
        return videoPositionMap[key] ?: 0
    }

    fun release(){
        videoPositionMap.clear()
    }
}
