/*
 * Wraps the callback-based AssistantDownloadManager in a suspend function. A coroutine caller gets
 * the saved file path as a return value, or a failure as a thrown exception.
 */
package com.baidu.voice.assistant.ui.settings

import android.annotation.SuppressLint
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

// Downloads the file at url into filesDir/baiduASR/versionCode and suspends until it finishes.
@SuppressLint("SdCardPath")
suspend fun downloadAsync(manager: AssistantDownloadManager, url: String, versionCode: String): String =
        suspendCoroutine { cont ->
            val fileName = url.substringAfterLast("/")
            manager.download(url, fileName,
                    ApplicationDelegate.getApplication().filesDir.absolutePath + File.separator + "baiduASR" + File.separator + versionCode,
                    object : AssistantDownloadManager.AssistantDownloadCallback {
                        override fun downloadSucceed(filePath: String) {
                            // The manager must report exactly one outcome per download, since a
                            // second resume throws IllegalStateException.
                            cont.resume(filePath)
                        }

                        override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
                            // The suspended caller sees this as a RuntimeException thrown from
                            // downloadAsync.
                            cont.resumeWithException(RuntimeException("Download failed, url = $url, error = $result"))
                        }
                    })
        }
