/*
 * Wraps a Gson JSON element, an empty JSON array by default.
 */
package com.baidu.voice.assistant.ui.recommend.play.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement

data class Modelcontrol(
        val modelcontrol: JsonElement = JsonArray()
)
