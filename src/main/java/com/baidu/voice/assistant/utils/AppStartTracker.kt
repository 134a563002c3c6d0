/*
 * Times start-up: the flow start clears earlier results, and each slot's start and end pair
 * records its duration into slotDurations, which keeps slots in the order they ended.
 */
package com.baidu.voice.assistant.utils

import android.os.SystemClock
import com.baidu.voice.assistant.log.AppLogger

/**
 * 启动耗时打点：整个启动流程为一个 flow，各阶段为 slot，结束时记下各 slot 的耗时。
 */
object AppStartTracker {
    private const val TAG = "AppStartTracker"
    private var flowStart = 0L
    private val slotStarts = HashMap<String, Long>()
    val slotDurations = LinkedHashMap<String, Long>()

    fun ubcFlowEventStart() {
        flowStart = SystemClock.elapsedRealtime()
        slotStarts.clear()
        slotDurations.clear()
    }

    fun ubcFlowSlotStart(slot: String) {
        // Starting a slot that is already open replaces its start time.
        slotStarts[slot] = SystemClock.elapsedRealtime()
    }

    fun ubcFlowSlotEnd(slot: String) {
        // An end with no open start, such as a second end for the same slot, is ignored.
        val start = slotStarts.remove(slot) ?: return
        val duration = SystemClock.elapsedRealtime() - start
        slotDurations[slot] = duration
        AppLogger.d(TAG, "$slot: $duration ms")
    }
}
