/*
 * Carries mall entry settings, defaulting to type 1, status "buy" and tab index -1.
 */
package com.baidu.voice.assistant.ui.mall.model

data class RequestModel(
    //入口来源
    val type: Int = 1,
    //目标TabTag
    val targetMainTab: String = "",
    //状态
    val mallStatus: String = "buy",
    val chooseMainTabIndex: Int = -1
)
