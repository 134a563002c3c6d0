/*
 * Binds a suitcase type string to its label, selected-state and default-state resource ids.
 */
package com.baidu.voice.assistant.ui.travel.model

data class SuitcaseTypeViewModel(
    val nameResId: Int,
    val selectResId: Int,
    val defaultResId: Int,
    val type: String
)
