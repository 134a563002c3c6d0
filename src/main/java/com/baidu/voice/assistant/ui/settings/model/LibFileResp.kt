package com.baidu.voice.assistant.ui.settings.model

/**
 * The wake-up library entry of an update answer: its version ("0" or empty when there is none)
 * and its files. Every field has a default, so WakeResp() can build it with no arguments.
 */
data class LibFileResp(
    val version: String = "",
    val data: LibFileData = LibFileData()
)
