/*
 * Holds two coin counts that default to zero, plus nullable reward, task and clock-in data.
 */
package com.baidu.voice.assistant.ui.dailytask.model

data class DailyTaskModel(
    var accum_coins: Int = 0,
    var total_coins: Int = 0,
    var rewardlist: List<RewardModel>?,
    var tasklist: List<TaskModel>?,
    var clockInInfo: DailySignInInfo?
)
