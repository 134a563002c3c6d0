package com.baidu.voice.assistant.ui.dailytask.http

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO

import kotlinx.coroutines.Deferred

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 每日任务相关接口
 */
interface DailyTaskApi {

    /**
     * 获取每日任务列表
     */
    @GET("/api/dailytask")
    fun getDailyTask(): Deferred<BaseModel<BizDataDTO>>

    /**
     * 获取每日任务金币
     * @param taskId 任务id
     */
    @GET("/api/dailytaskcoin")
    fun getDailyTaskCoin(@Query("taskid") taskId: Int,
                         @Query("sign") sign: String,
                         @Query("t") t: String): Deferred<BaseModel<BizDataDTO>>

    /**
     * 获取每日任务奖励
     * @param rewardId 奖励id
     */
    @GET("/api/dailytaskreward")
    fun getDailyTaskReward(@Query("rewardid") rewardId: Int,
                           @Query("sign") sign: String,
                           @Query("t") t: String): Deferred<BaseModel<BizDataDTO>>
}
