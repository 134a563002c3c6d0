package com.baidu.voice.assistant.cloud.model

import com.google.gson.k

/**
 * All properties are non-null; each instance gets its own fresh k for layout.
 */
data class WebViewActionData(
    val url: String = "",
    val content: String = "",
    val layout: k = k(),
    val word: String = ""
)
