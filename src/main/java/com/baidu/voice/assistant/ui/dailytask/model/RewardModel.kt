/*
 * Data class for one reward: coins, id, status and an optional list of RewardItemModel entries.
 */
package com.baidu.voice.assistant.ui.dailytask.model

/**
 * Integer fields default to 0, but reward_items has no default, so every constructor call must
 * pass it, even as null.
 */
data class RewardModel(var reward_coins: Int = 0,
                       var reward_id: Int = 0,
                       var reward_items: List<RewardItemModel>?,
                       var reward_status: Int = 0)
