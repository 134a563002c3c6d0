package com.baidu.voice.assistant.cloud.model

import com.google.gson.JsonObject

/**
 * All properties are non-null; each instance gets its own fresh JsonObject for layout.
 */
data class WebViewActionData(
    val url: String = "",
    val content: String = "",
    val layout: JsonObject = JsonObject(),
    val word: String = ""
)
