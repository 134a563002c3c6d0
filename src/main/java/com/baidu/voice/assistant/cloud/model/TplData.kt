/*
 * Holds a title, a description and a list of SelectionData entries.
 */
package com.baidu.voice.assistant.cloud.model

/**
 * Each property is nullable, but leaving it out gives an empty value instead of null.
 */
data class TplData(
    val title: String? = "",
    val desc: String? = "",
    val selections: List<SelectionData>? = emptyList()
)
