/*
 * Tracks model-loading progress as a value from 20 to 100 and pushes every change to registered
 * listeners. Stage events from the TTS model load manager jump the value to fixed checkpoints,
 * while a one-second timer creeps it forward by 1 between them so the bar keeps moving. Reaching
 * exactly 100 stops the timer and reports completion. A failure stops the timer and reports
 * failure without changing the value. Progress writes and timer changes happen under this object's
 * lock, and listener exceptions are printed and swallowed so one listener cannot block the rest.
 */
package com.baidu.voice.assistant.sdk.tts

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 加载模型进度条管理
 */
object UnityLoadProgressManager {
    const val PROGRESS_START = 20f
    const val PROGRESS_BASE_MODEL = 40f
    const val PROGRESS_INIT_PERSON = 75f
    const val PROGRESS_END = 100f

    private var updateProgressTimer: Timer? = null
    private var task: TimerTask? = null
    private var mCurrentProgress: Float = PROGRESS_START
        set(value) {
            field = value
            notifyProgressChanged(value)
            if (value == 100f) notifyInitModelFinish()
        }
    private val unityInitModelListeners: CopyOnWriteArrayList<LoadModelProgressCallBack> = CopyOnWriteArrayList()

    //监听tts加载模型的状态
    fun initTtsLoadSubListener() {

        TtsManager.getInstance().modelLoadManager.addLoadSubListener(object : ModelLoadManager.LoadModelCallBack {
            override fun modelLoadStart() {
                notifyInitModelStart()
            }

            override fun modelLoadFinished() {
                notifyInitBaseModelComplete()
            }

            override fun modelLoadFailed() {
                notifyInitModelFailed()
            }

            override fun modelPersonLoadFinished() {
                notifyInitPersonModelComplete()
            }

            override fun modelPersonLoadFailed() {
                notifyInitModelFailed()
            }

            override fun modelPersonInitFinished() {
                notifyInitModelComplete()
            }
        })
        // Starting the timer here as well as on modelLoadStart does no harm, because a second
        // start is ignored while a timer exists.
        startUpdateProgressTimer()
    }

    fun checkInitModelFinish(): Boolean {
        return isInitModelFinish()
    }


    //是否加载模型完成
    private fun isInitModelFinish(): Boolean {
        val manager = TtsManager.getInstance().modelLoadManager
        return manager?.checkModelLoadFinish() ?: false
    }

    val currentProgress: Float
        get() = mCurrentProgress

    fun registerInitModelListener(loadModelCallBack: LoadModelProgressCallBack) {
        unityInitModelListeners.add(loadModelCallBack)
        // A new listener immediately receives the current value instead of waiting for the next
        // change.
        notifyProgressChanged(mCurrentProgress)
    }

    fun unregisterInitModelListener(loadModelCallBack: LoadModelProgressCallBack) {
        unityInitModelListeners.remove(loadModelCallBack)
    }

    fun notifyInitModelStart() {
        synchronized(this) { mCurrentProgress = PROGRESS_START }
        // If a failure cancelled the timer, a new start resets the value to 20 and starts a fresh
        // timer.
        startUpdateProgressTimer()
    }

    fun notifyInitBaseModelComplete() {
        synchronized(this) { mCurrentProgress = PROGRESS_BASE_MODEL }
    }

    fun notifyInitPersonModelComplete() {
        synchronized(this) { mCurrentProgress = PROGRESS_INIT_PERSON }
    }

    fun notifyInitModelComplete() {
        synchronized(this) { mCurrentProgress = PROGRESS_END }
    }

    fun notifyInitModelFailed() {
        synchronized(this) { cancelTimer() }
        unityInitModelListeners.forEach {
            try {
                it.onModelLoadFailed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun notifyProgressChanged(progress: Float) {
        unityInitModelListeners.forEach {
            try {
                it.onLoadProgressChanged(progress)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun notifyInitModelFinish() {
        cancelTimer()
        unityInitModelListeners.forEach {
            try {
                it.onModelLoadComplete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun startUpdateProgressTimer() {
        synchronized(this) {
            if (updateProgressTimer == null) {
                updateProgressTimer = Timer()
                // 每秒推进1%，在各阶段完成前一格处停住，最多到90
                val timerTask = object : TimerTask() {
                    override fun run() {
                        synchronized(this@UnityLoadProgressManager) {
                            // The timer halts one below each checkpoint. From 20 it climbs to 39
                            // and waits for the base-model event, then climbs from 40 to 74, and
                            // after 75 it stops at 90.
                            if (mCurrentProgress != PROGRESS_BASE_MODEL - 1
                                && mCurrentProgress != PROGRESS_INIT_PERSON - 1
                                && mCurrentProgress < 90
                            ) {
                                mCurrentProgress++
                            }
                        }
                    }
                }
                task = timerTask
                // The first tick comes after one second, then once per second on the timer's own
                // thread.
                updateProgressTimer?.schedule(timerTask, 1000, 1000)
            }
        }
    }

    private fun cancelTimer() {
        updateProgressTimer?.cancel()
        // Clearing the reference lets startUpdateProgressTimer create a new Timer later, since a
        // cancelled Timer cannot be rescheduled.
        updateProgressTimer = null
        task = null
    }
}
