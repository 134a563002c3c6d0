/*
 * Fetches daily tasks and claims task coins and rewards through DailyTaskApi, returning parsed
 * models or null. Each suspend function awaits the Deferred via withServerCatch, which is given
 * the optional onError callback, then parses the response action whose id matches into its model
 * class. Coin and reward requests send a seconds timestamp plus its SHA-256 digest.
 */
package com.baidu.voice.assistant.ui.dailytask.http

import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.cloud.model.getUpateDataAction
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskCoinModel
import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskModel
import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskRewardModel
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.DuHostImpl

object DailyTaskDataManager {

    /**
     * These ids choose which action in a response each call parses.
     */
    const val ACTION_ID_DAILY_TASK = "dailytask"
    const val ACTION_ID_DAILY_TASK_COIN = "dailytask_coin"
    const val ACTION_ID_DAILY_TASK_REWARD = "dailytask_reward"

    /**
     * Built on first use, against the DuXiaoXiao host.
     */
    private val mDailyTaskApi by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, DailyTaskApi::class.java)
    }

    /**
     * 获取每日任务
     */
    suspend fun getDailyTask(onError: ((ResponseException) -> Unit)? = null):
            DailyTaskModel? =
        mDailyTaskApi.getDailyTask().withServerCatch(onError)?.parseActionById(
            ACTION_ID_DAILY_TASK, DailyTaskModel::class.java
        )


    /**
     * 获取每日任务金币
     */
    suspend fun getDailyTaskCoin(taskId: Int, onError: ((ResponseException) -> Unit)? = null):
            DailyTaskCoinModel? {
        // Whole seconds, e.g. 1700000123456 ms becomes "1700000123"; this one string is sent as t
        // and also hashed into sign.
        val t = (System.currentTimeMillis() / 1000).toString()
        val sign = AssistantEncryptUtils.encryptSHA256(t)
        return mDailyTaskApi.getDailyTaskCoin(taskId, sign, t).withServerCatch(onError)?.also {
            //更新金币数据
            it.getUpateDataAction()?.let {
                // Runs before parsing, so the home coin count updates even if the coin action
                // parses to null; skipped without an update action or home fragment.
                HomeFragment.homeFragment?.starNumber = it.user_coin
            }
        }?.parseActionById(
            ACTION_ID_DAILY_TASK_COIN, DailyTaskCoinModel::class.java
        )
    }

    /**
     * 获取每日任务奖励
     */
    suspend fun getDailyTaskReward(rewardId: Int, onError: ((ResponseException) -> Unit)? = null):
            DailyTaskRewardModel? {
        val t = (System.currentTimeMillis() / 1000).toString()
        val sign = AssistantEncryptUtils.encryptSHA256(t)
        // Unlike the coin call, this does not update the home coin count.
        return mDailyTaskApi.getDailyTaskReward(rewardId, sign, t).withServerCatch(onError)?.parseActionById(
            ACTION_ID_DAILY_TASK_REWARD, DailyTaskRewardModel::class.java
        )
    }
}
