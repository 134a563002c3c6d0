package com.baidu.voice.assistant.cloud.model

import com.google.gson.i
import com.google.gson.k

/**
 * modelcontrol is typed i but defaults to a new k, so k must be an i.
 */
data class TtsActionData(
    val tag: String? = "",
    val modelcontrol: i = k()
)
