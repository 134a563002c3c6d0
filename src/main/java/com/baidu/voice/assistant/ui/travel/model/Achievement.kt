/*
 * Holds an optional Na<AchieveNa> value, which defaults to null.
 */
package com.baidu.voice.assistant.ui.travel.model

data class Achievement(val na: Na<AchieveNa>? = null)
