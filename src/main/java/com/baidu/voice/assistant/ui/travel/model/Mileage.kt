/*
 * Holds two optional Na-wrapped payloads, a speech action and mileage data, both null by default.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.baidu.voice.assistant.cloud.model.TtsActionData

data class Mileage(
    val assistant: Na<TtsActionData>? = null,
    val na: Na<MileageNa>? = null
)
