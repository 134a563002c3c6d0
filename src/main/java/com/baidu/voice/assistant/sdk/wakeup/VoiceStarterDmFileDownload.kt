/*
 * Downloads one described file through downloadAsync with the AssistantDownloadManager object.
 */
package com.baidu.voice.assistant.sdk.wakeup

import com.baidu.voice.assistant.ui.settings.downloadAsync
import com.baidu.voice.assistant.ui.settings.model.FileInfo
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

/**
 * Being suspend, it must be called from a coroutine; only targetDmFile.url is passed on.
 */
suspend fun downloadDmFile(targetDmFile: FileInfo, lastVersion: String) =
    downloadAsync(AssistantDownloadManager, targetDmFile.url, lastVersion)
