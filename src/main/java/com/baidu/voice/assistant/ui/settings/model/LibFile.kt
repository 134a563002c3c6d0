package com.baidu.voice.assistant.ui.settings.model

/**
 * The wake-up library entry of the voice wake settings: its version and its files.
 */
data class LibFile(
    val version: String,
    val data: LibFileData
)
