/*
 * Callbacks reporting a guide's start, skip and enter taps, progress, and finish.
 */
package com.baidu.voice.assistant.ui.guide

interface IGuiderProgressListener {
    fun onGuideStart()
    fun onSkipClick()
    fun onEnterClick()
    fun onProgressChanged(progress: Float, progressOffset: Float)
    fun onGuideFinish()
}
