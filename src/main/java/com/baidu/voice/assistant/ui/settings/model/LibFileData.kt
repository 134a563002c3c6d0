package com.baidu.voice.assistant.ui.settings.model

/**
 * The files of one voice wake-up resource version.
 */
data class LibFileData(
    val fileInfo: List<FileInfo> = listOf()
)
