/*
 * Holds a LibFileResp defaulting to a new instance, so WakeResp() takes no arguments.
 */
package com.baidu.voice.assistant.ui.settings.model

data class WakeResp(
    val libFile: LibFileResp = LibFileResp()
)
