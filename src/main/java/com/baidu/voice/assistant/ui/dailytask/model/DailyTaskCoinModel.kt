/*
 * Mutable data class pairing a resource amount with its type and image.
 */
package com.baidu.voice.assistant.ui.dailytask.model

/**
 * resNum defaults to 0, but both strings must be passed.
 */
data class DailyTaskCoinModel(
        var resNum: Int = 0,
        var resType: String?,
        var imgUrl: String?
)
