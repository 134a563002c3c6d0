package com.baidu.voice.assistant.ui.decoration.bean

/**
 * 概率信息
 */
data class RandomProbabilityBean(
        val act_name: String = "",
        val success_pr: Float = 0F,
        val normal_pr: Float = 0F,
        val unusual_pr: Float = 0F,
        val rare_pr: Float = 0F,
        val legend_pr: Float = 0F,
        val orphan_pr: Float = 0F,
        val fr: String = ""
)
