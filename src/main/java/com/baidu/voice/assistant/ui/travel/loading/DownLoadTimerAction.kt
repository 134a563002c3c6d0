/*
 * Handles a model download timeout by marking the download as failed in TimeTravelStartManager,
 * cancelling the current task and refreshing the UI.
 */
package com.baidu.voice.assistant.ui.travel.loading

import com.baidu.voice.assistant.log.AppLogger

/**
 * 处理下载超时
 */
object DownLoadTimerAction : (() -> Unit) {
    override fun invoke() {
        AppLogger.d(TimeTravelStartManager.TAG, "时光旅行下载超时了")
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.DOWNLOADDFAILED
        // No task is cancelled when downLoadUrl is null, but the state change and UI refresh still
        // happen.
        TimeTravelStartManager.downLoadUrl?.also {
            TimeTravelStartManager.modelUpdateManager.cancelTask(it)
        }
        // 更新UI
        TimeTravelStartManager.updateTimeTraverState()
    }
}
