/*
 * Wraps one WakeResp, defaulting to a fresh instance, so UpdateAction() needs no arguments.
 */
package com.baidu.voice.assistant.ui.settings.model

data class UpdateAction(
    val wake: WakeResp = WakeResp()
)
