package com.baidu.voice.assistant.ui.settings.model

/**
 * One file of the voice wake-up resource as the server describes it: its name (the ABI for the
 * library, "pkg_am"/"pkg_dm" for the models), where to download it, its md5 and its size in MB.
 * FileInfo() is the empty entry that a missing name yields.
 */
data class FileInfo(
    val file: String = "",
    val url: String = "",
    val md5: String = "",
    val size: String = ""
)
