/*
 * Handles a model load timeout. It sets the shared state to LOADFAILED and reports a loading
 * failure with a flag of 1 if preloading was in progress, or 0 otherwise. It then refreshes the
 * UI.
 */
package com.baidu.voice.assistant.ui.travel.loading

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.UbcManager

/**
 * 处理加载超时
 */
object LoadTimerAction : (() -> Unit) {
    override fun invoke() {
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.LOADFAILED
        AppLogger.i("3641",TimeTravelStartManager.TAG,"加载时光旅行超时")
        val isPreLoad = if (TimeTravelStartManager.isPreLoading) 1 else 0
        UbcManager.ubcTravelModelLoad(UbcManager.UBC_TYPE_LAODING_FAILED,isPreLoad,"加载时光旅行超时")
        TimeTravelStartManager.updateTimeTraverState()
    }
}
