/*
 * Downloads one described file by delegating to the shared downloadAsync helper.
 */
package com.baidu.voice.assistant.sdk.wakeup

import com.baidu.voice.assistant.ui.settings.downloadAsync
import com.baidu.voice.assistant.ui.settings.model.FileInfo
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

/**
 * Only the url is read from targetSoFile, and lastVersion is forwarded unchanged.
 */
suspend fun downloadSoFile(targetSoFile: FileInfo, lastVersion: String) =
    downloadAsync(AssistantDownloadManager, targetSoFile.url, lastVersion)
