/*
 * Holds a model's id, type and name, defaulting to 0, -1 and an empty name.
 */
package com.baidu.voice.assistant.ui.mall.model

data class ModelInfo(
        val id: Int = 0,
        val type: Int = -1,
        val name: String = ""
)
