package com.baidu.voice.assistant.textmode.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the assistant goes on by itself after a reply: after needTimeGap seconds it asks url for
 * the next session.
 */
data class TextChatHintsData(
        @SerializedName("need_enter_next")
        var needEnterNext: Boolean = false,
        @SerializedName("need_time_gap")
        var needTimeGap: Long = 0,
        @SerializedName("url")
        var url: String = ""
)
