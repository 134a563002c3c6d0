/*
 * Supplies the idle, no-action scene timer.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.ui.travel.timers.TravelModelSceneTimer

/**
 * 空闲无操作场景计时器
 */
internal object TravelIdleTimeProvider : () -> TravelModelSceneTimer {
    override fun invoke(): TravelModelSceneTimer {
        // Each call builds a new timer, so callers never share one.
        return TravelModelSceneTimer()
    }
}
