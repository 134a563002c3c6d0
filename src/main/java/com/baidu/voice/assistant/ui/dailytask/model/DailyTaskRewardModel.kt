/*
 * Pairs a nullable list of award entries with an optional title and description.
 */
package com.baidu.voice.assistant.ui.dailytask.model

data class DailyTaskRewardModel(
    var award_info: List<AwardInfo>?,
    var description: String?,
    var title: String?
)
