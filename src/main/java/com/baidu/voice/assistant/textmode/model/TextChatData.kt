package com.baidu.voice.assistant.textmode.model

import com.google.gson.annotations.SerializedName

/**
 * Describe: 文本助手数据
 */

data class TextChatData(
        @SerializedName("type")
        val type: String? = "",
        @SerializedName("content")
        val content: TextChatDataContent? = TextChatDataContent()
)
