/*
 * Lifecycle contract for one guide step, started with a listener and a result.
 */
package com.baidu.voice.assistant.ui.guide

import android.os.Handler
import android.os.Looper

interface IGuider {
    fun startGuide(listener: GuideExecNextListener, result: GuideManager.GuideResult)

    fun finishGuide()

    fun onResume(isRestart: Boolean)

    fun onStop()

    /**
     * Each access builds a new Handler on the main looper.
     */
    val mainHandler: Handler
        get() = Handler(Looper.getMainLooper())
}
