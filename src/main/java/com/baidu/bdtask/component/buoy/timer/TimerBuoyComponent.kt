/*
 * Counts time for a duration task while its buoy is started. start records the moment and posts a
 * tick on the main looper every TICK_MS. Each tick, and each pause, sends the time since the last
 * record to the store through addDurationWithActionId and moves the record forward. pause stops
 * the ticks, so paused time is never counted, and resume is the same as start. An error other than
 * CODE_DUPLICATE pauses counting and takes the buoy off the window.
 */
package com.baidu.bdtask.component.buoy.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.component.buoy.BuoyComponent
import com.baidu.bdtask.component.buoy.ITimerBuoyComponent
import com.baidu.bdtask.component.buoy.TaskBuoyViewData
import com.baidu.bdtask.component.buoy.TaskBuoyViewModel
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.ui.buoy.BaseBuoyView
import com.baidu.bdtask.model.info.TaskInfo

/** A duration task's buoy view model. */
class TimerBuoyViewModel(taskInfo: TaskInfo) : TaskBuoyViewModel(taskInfo)

/** A buoy that, while started, adds the time passed to its duration task every second. */
class TimerBuoyComponent(
    view: BaseBuoyView<TaskBuoyViewData, TaskBuoyViewModel>,
    viewModel: TimerBuoyViewModel,
    private val taskInfo: TaskInfo
) : BuoyComponent(view, viewModel, taskInfo), ITimerBuoyComponent {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The elapsed-realtime of the last time sent. It is only meaningful while running.
     */
    private var lastTick = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            addElapsed()
            handler.postDelayed(this, TICK_MS)
        }
    }

    override fun start() {
        // A repeated start is ignored, so a second tick chain isn't posted.
        if (running) return
        running = true
        // The record is reset here so time spent paused isn't sent. For example, a start at 10,000
        // ms followed by a tick at 11,000 sends 1,000 ms.
        lastTick = SystemClock.elapsedRealtime()
        handler.postDelayed(tick, TICK_MS)
    }

    override fun pause() {
        if (!running) return
        running = false
        handler.removeCallbacks(tick)
        // Sends the part-second since the last tick, e.g. 400 ms when paused 1.4 s after start.
        addElapsed()
    }

    override fun resume() {
        start()
    }

    override fun destroy() {
        // Pausing first sends the last partial time before super.destroy unregisters the listener.
        pause()
        super.destroy()
    }

    private fun addElapsed() {
        val now = SystemClock.elapsedRealtime()
        BDPTask.INSTANCE.addDurationWithActionId(taskInfo.actionId, now - lastTick)
        lastTick = now
    }

    /** Time stayed over time asked, e.g. 30 s of 60 s gives 0.5; click tasks report 0. */
    override fun getCurProcessRate(taskInfo: TaskInfo, taskStatus: TaskStatus): Float {
        // A stay of 0 or less returns 0 rather than dividing by it. The cap keeps extra time at 1,
        // e.g. 90 s stayed of 60 s asked.
        if (taskInfo.isClickAction() || taskInfo.taskRule.stay <= 0) return 0F
        return (taskStatus.process.stayDurTimeMs.toFloat() / taskInfo.taskRule.stay).coerceAtMost(1F)
    }

    /** The time asked, in seconds. */
    override fun getFormatTotal(taskInfo: TaskInfo, taskStatus: TaskStatus): Long {
        if (taskInfo.isClickAction()) return 0L
        // Integer division rounds down, so 59,999 ms shows as 59.
        return taskInfo.taskRule.stay / 1000
    }

    override fun onError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String) {
        // A duplicate only means one action wasn't counted again, so counting goes on.
        if (errorCode == TaskStatus.CODE_DUPLICATE) return
        pause()
        detachFromWindow()
    }

    companion object {
        const val TICK_MS = 1000L
    }
}
