package com.baidu.voice.assistant.ui.settings.smartcards.bean

/**
 *
 *   智能卡片item数据
 */
data class CardItemSetting(
    val type: Int = 0,
    val engContent: String = "",
    var chiContent: String = "",
    var needAdd: Boolean = false,
    var subTitle: String = ""
)
