package com.baidu.voice.assistant.ui.settings.smartcards.bean

/**
 *
 *    智能卡片设置
 */
data class CardSettingEvent(val data: String)
