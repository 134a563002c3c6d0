/*
 * Wraps a required Wake; with no default, every caller must pass one.
 */
package com.baidu.voice.assistant.ui.settings.model

data class VoiceWakeDTO(
    val wake: Wake
)
