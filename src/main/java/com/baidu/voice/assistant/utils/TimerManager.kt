package com.baidu.voice.assistant.utils

import android.os.Handler
import android.os.Looper

/**
 * 定时器工具类
 */

class TimerManager {
    var handler: Handler? = null
    var runnable: Runnable? = null


    /**
     * 定时任务
     * @param delay 延迟时间（毫秒）
     * @param mainThread 是否在主线程中执行
     * @param callback 任务
     */
    fun schedule(delay: Long = 0, mainThread: Boolean = true, callback: () -> Unit) {
        // One manager holds at most one pending task, so scheduling again drops the earlier one.
        cancel()
        // Handler() binds to the calling thread's looper, so that thread must have one.
        handler = if (mainThread) Handler(Looper.getMainLooper()) else Handler()
        runnable = Runnable {
            // Cleared before the callback, so a task it schedules on this manager stays pending.
            cancel()
            callback()
        }
        handler?.postDelayed(runnable!!, delay)
    }

    /**
     * 定时任务
     * @param delay 延迟时间（毫秒）
     * @param callback 任务
     */
    fun schedule(delay: Long, callback: () -> Unit) {
        schedule(delay, true, callback)
    }

    /**
     * 定时任务
     * @param callback 任务
     */
    fun schedule(callback: () -> Unit) {
        // Even a zero delay goes through postDelayed, so the callback runs later, not inline.
        schedule(0, true, callback)
    }

    /**
     * 取消任务
     */
    fun cancel() {
        runnable?.let {
            handler?.removeCallbacks(it)
        }
        handler = null
        runnable = null
    }

}
