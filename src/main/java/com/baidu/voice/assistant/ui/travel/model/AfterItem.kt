/*
 * Pairs optional Na<TtsActionData> and Na<ItemNa> values, each defaulting to null.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.baidu.voice.assistant.cloud.model.TtsActionData

data class AfterItem(
        val assistant: Na<TtsActionData>? = null,
        val na: Na<ItemNa>? = null
)
