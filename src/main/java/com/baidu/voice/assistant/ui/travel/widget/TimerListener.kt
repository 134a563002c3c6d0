/*
 * Callbacks for a timer's start and end, each receiving a FloatContainer; timeDelay defaults to 0.
 */
package com.baidu.voice.assistant.ui.travel.widget

import com.baidu.voice.assistant.structure.dialog.FloatContainer

interface TimerListener {

    fun onTimerStart(floatContainer: FloatContainer)

    fun onTimerEnd(floatContainer: FloatContainer, timeDelay: Long = 0)
}
