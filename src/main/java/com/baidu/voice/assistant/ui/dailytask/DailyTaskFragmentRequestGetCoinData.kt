/*
 * Claims one task's coin reward and handles the outcome. On failure, the error lambda shows a
 * network-error toast for the no-network code or the ServerException message for business errors.
 * A non-null result takes the success path. Both paths set the click view enabled.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.widget.TextView
import android.widget.Toast
import com.baidu.voice.assistant.cloud.error.ServerException
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.ui.dailytask.http.DailyTaskDataManager
import com.baidu.voice.assistant.ui.dailytask.model.TaskModel
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

suspend fun DailyTaskFragment.requestGetCoinData(data: TaskModel, clickView: TextView) {
    DailyTaskDataManager.getDailyTaskCoin(data.task_id) {
        clickView.isEnabled = true
        if (it.code == NetExceptionHandler.NO_NETWORK_ERROR) {
            context?.let { ctx ->
                UniversalToast.showToast(
                    ctx,
                    ctx.resources.getString(com.baidu.voice.assistant.R.string.empty_net_error),
                    Toast.LENGTH_SHORT
                )
            }
        }
        else if (it.code == NetExceptionHandler.BIZ_ERROR) {
            (it.error as? ServerException)?.let { error -> UniversalToast.showToast(mContext, error.msg, Toast.LENGTH_SHORT) }
        }
        // Every failure code is logged, including codes that show no toast.
        AppLogger.e(it.msg , it.error)
    }?.let {
        clickView.isEnabled = true
        AppLogger.d("dailytaskmodel : "+it.resNum)
        // When resNum is zero or negative, no success popup is shown, but the view stays enabled.
        if (it.resNum > 0) {
            showGetCoinSuccess(it, data)
        }
    }
}
