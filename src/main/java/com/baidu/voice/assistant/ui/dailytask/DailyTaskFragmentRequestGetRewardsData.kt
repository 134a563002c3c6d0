/*
 * Claims one reward-box item through DailyTaskDataManager. The lambda handles a failed request.
 * The trailing let handles a non-null result: it marks the item claimed, redraws it and shows the
 * reward mask. Both paths re-enable clickView only while the fragment is added.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.view.View
import android.widget.Toast
import com.baidu.voice.assistant.cloud.error.ServerException
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.ui.dailytask.http.DailyTaskDataManager
import com.baidu.voice.assistant.ui.dailytask.model.RewardModel
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

suspend fun DailyTaskFragment.requestGetRewardsData(data:RewardModel, clickView:View, child:View) {
    DailyTaskDataManager.getDailyTaskReward(data.reward_id) {
        // Without an attached fragment, resources and views are not used, and the button stays
        // disabled.
        if (isAdded) {
            clickView.isEnabled = true
            // A network failure shows the generic network text. A business error shows the
            // server's msg only when the error is a ServerException. Any other code is only
            // logged.
            if (it.code == NetExceptionHandler.NO_NETWORK_ERROR) {
                UniversalToast.showToast(mContext, resources.getString(com.baidu.voice.assistant.R.string.empty_net_error), Toast.LENGTH_SHORT)
            } else if (it.code == NetExceptionHandler.BIZ_ERROR) {
                (it.error as? ServerException)?.let { error -> UniversalToast.showToast(mContext, error.msg, Toast.LENGTH_SHORT) }
            }
            AppLogger.e(it.msg, it.error)
        }
    }?.let {
        if (isAdded) {
            clickView.isEnabled = true
            data.reward_status = 2 //领取成功之后，自己更改领取按钮，就不用再次请求了。
            // Rebinding with status 2 shows the claimed state without another request.
            bindRewardItemData(child, data)
            // The mask receives the claim result itself, after the item has already been redrawn
            // as claimed.
            showRewardMask(it)
        }
    }
}
