package com.baidu.voice.assistant.textmode.model

/**
 *Describe: 文本助手引导数据模型
 */

data class TextChatGuideModel(
        var word: String = "",
        var url: String = "",
        var query: String = "",
        var search_more: Int = 0,
        var element_id: Int = 0,
        var need_loupe: Int = 0
)
