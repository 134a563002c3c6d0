/*
 * Holds one play action: an integer type, a Modelcontrol text and image strings, defaulting to 0,
 * an empty-JSON Modelcontrol and no images.
 */
package com.baidu.voice.assistant.ui.recommend.play.model

import com.google.gson.JsonObject

data class PlayModelAction(
    val type: Int = 0,
    val text: Modelcontrol = Modelcontrol(JsonObject()),
    val imgs: List<String> = emptyList()
) {

    /**
     * Equal only when type, text and imgs all match; text uses Modelcontrol's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayModelAction) return false
        return this.type == other.type && this.text == other.text && this.imgs == other.imgs
    }
}
