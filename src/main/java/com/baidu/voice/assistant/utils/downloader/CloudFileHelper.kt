/*
 * Returns a file from a directory if it already exists; otherwise it starts at most one background
 * download per file name and returns null. The download URL comes from shared preferences keyed by
 * the file name. The downloading map holds names in flight until the callback reports success or
 * failure.
 */
package com.baidu.voice.assistant.utils.downloader

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object CloudFileHelper {
    private val downloading = ConcurrentHashMap<String, String>()
    fun getFile(
        fileName: String,
        dirPath: String
    ): File? {
        return getFileAndDownloadIfNeed(fileName, dirPath)
    }

    fun getFileAndDownloadIfNeed(
        fileName: String,
        dirPath: String
    ): File? {
        var file: File? = null
        val filePath = dirPath + File.separator + fileName
        val targetFile = File(filePath)
        if (targetFile.exists()) {
            file = targetFile
        } else {
            // A quick check only; putIfAbsent below is what settles a race between two callers.
            if (downloading.containsKey(fileName)) {
                return null
            }
            val url = getFileURL(fileName)
            // With no stored URL nothing is downloaded and null is returned.
            if (url != null) {
                if (downloading.putIfAbsent(fileName, url) != null) {
                    return null
                }
                AssistantCloudControlDownloader.downloadAFX(
                    url,
                    fileName,
                    object : AssistantDownloadManager.AssistantDownloadCallback {
                        override fun downloadSucceed(filePath: String) {
                            // Removing the entry on either outcome lets a later call retry.
                            downloading.remove(fileName)
                        }

                        override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
                            downloading.remove(fileName)
                        }
                    }
                )
            }
        }
        // Null whenever the file was absent, even if a download just started, so callers must ask
        // again later.
        return file
    }

    private fun getFileURL(
        fileName: String
    ): String? {
        // Reads through AssistantFileManager.context, so load must have run first.
        return AssistantFileManager.context.getSharedPreferences(
            AssistantCloudControlDownloader.PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
            .getString(fileName, null)
    }
}
