/*
 * Holds one optional assistant value, typed Na<TtsActionData>, defaulting to null.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.baidu.voice.assistant.cloud.model.TtsActionData

data class Introduction(
    val assistant: Na<TtsActionData>? = null
)
