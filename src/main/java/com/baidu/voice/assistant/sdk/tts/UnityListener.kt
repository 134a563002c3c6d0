/*
 * Callback contract a Unity view reports through: load results, time-travel load and playback
 * progress, coin-fly start and finish, frame rate, log lines, and h5 events with a name and
 * parameters.
 */
package com.baidu.voice.assistant.sdk.tts

import com.baidu.voice.assistant.ui.tts.Unitityview

interface UnityListener {
    fun h5EmitEvent(eventname: String?, params: String?)
    fun loadUnityCompleted(result: String?)
    fun loadUnityError(error: String?)
    fun onLoadTimeTravelCompleted()
    fun onLoadTimeTravelFail(error: String?)
    fun onUnityLog(logStr: String?)
    fun onPlayTimeTravelCompleted(animator: Unitityview.AnimatorTypeEnum?)
    fun onPlayTimeTravelProgress(animator: Unitityview.AnimatorTypeEnum?, progress: Float)
    fun onUnityCoinsFlyOnBeginStarCallBack()
    fun onUnityCoinsFlyOnFinishStarCallBack()
    fun unityFrameRate(rate: String?)
}
