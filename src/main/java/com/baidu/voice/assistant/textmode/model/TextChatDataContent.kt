package com.baidu.voice.assistant.textmode.model

import com.google.gson.annotations.SerializedName

/**
 * Describe: 文本助手数据内容
 */

data class TextChatDataContent(
        @SerializedName("text")
        val text: String? = "",
        @SerializedName("popover")
        val popover: TextChatImgData? = TextChatImgData(),
        @SerializedName("audio")
        val audio: TextChatAudioData? = TextChatAudioData()
)
