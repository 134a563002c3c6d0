/*
 * Covariant immutable pair of optional na and tts values, null by default.
 */
package com.baidu.voice.assistant.ui.travel.model

data class ACouple<out T, out Y>(val na: T? = null, val tts: Y? = null)
