package com.baidu.voice.assistant.cloud.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * modelcontrol is typed JsonElement but defaults to a new JsonObject.
 */
data class TtsActionData(
    val tag: String? = "",
    val modelcontrol: JsonElement = JsonObject()
)
