/*
 * Downloads one described file by handing it to the shared downloadAsync helper.
 */
package com.baidu.voice.assistant.sdk.wakeup

import com.baidu.voice.assistant.ui.settings.downloadAsync
import com.baidu.voice.assistant.ui.settings.model.FileInfo
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

/**
 * Only the url of targetAmFile is used; downloadAsync's result is returned unchanged.
 */
suspend fun downloadAmFile(targetAmFile: FileInfo, lastVersion: String) =
    downloadAsync(AssistantDownloadManager, targetAmFile.url, lastVersion)
