/*
 * Wraps AssistantDownloadManager so callers can start downloads and clear the download folder for
 * each DownloadType. Each download method passes the outcome to an optional caller callback
 * through an adapter object, so a null callback simply drops the result. The rm methods delete the
 * whole store directory of one type.
 */
package com.baidu.voice.assistant.utils.downloader

import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager.AssistantDownloadCallback

import java.io.File

/**
 * 该逻辑可以看做业务的桥接层,封装远程下载库,对外接口便于接入
 */
object AssistantCloudControlDownloader {

    private const val preferencesName = "CloudControl"
    /**
     * Exposes the private constant through a getter; nothing else in this object reads it.
     */
    val PREFERENCES_NAME: String
        get() = preferencesName

    fun rmdirAFX() {
        val dir = AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.CloudAFX)
        AssistantFileManager.rmdir(File(dir))
    }

    fun rmOperationResourceDir() {
        val dir = AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.OperationResource)
        AssistantFileManager.rmdir(File(dir))
    }

    fun rmdirTtsAudio() {
        val dir = AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.TtsAudio)
        AssistantFileManager.rmdir(File(dir))
    }


    fun getFileNameFromUrl(url: String): String? {
        var fileName: String? = null
        var start: Int = url.lastIndexOf("/")
        val end: Int = url.length
        if (start != -1 && end != -1) {
            fileName = url.substring(start + 1, end)
        }
        return fileName

    }


    fun downloadFile(url: String,
                     fileName: String,
                     callback: AssistantDownloadManager.AssistantDownloadCallback? = null,
                     type: AssistantDownloadManager.DownloadType = AssistantDownloadManager.DownloadType.OperationResource
    ) {
        // An empty fileName skips the download silently, so the callback is never called. The type
        // defaults to OperationResource.
        if  (fileName.isNotEmpty()) {
            AssistantDownloadManager.download(url, fileName, type, object : AssistantDownloadCallback {
                override fun downloadSucceed(filePath: String) {
                    callback?.downloadSucceed(filePath)
                }

                override fun downloadFail(result: AssistantDownloadCallback.FailReason) {
                    callback?.downloadFail(result)
                }

            })
        }

    }

    fun downloadAFX(link: String, fileName: String, callback: AssistantDownloadManager.AssistantDownloadCallback? = null) {
        // Uses the same empty-name guard as downloadFile, but the type is always CloudAFX.
        if (fileName.isNotEmpty()) {
            AssistantDownloadManager.download(link, fileName, AssistantDownloadManager.DownloadType.CloudAFX, object : AssistantDownloadCallback {
                override fun downloadSucceed(filePath: String) {
                    callback?.downloadSucceed(filePath)
                }

                override fun downloadFail(result: AssistantDownloadCallback.FailReason) {
                    callback?.downloadFail(result)
                }

            })
        }
    }

    fun downloadTtsAudio(link: String, name: String, callback: AssistantDownloadManager.AssistantDownloadCallback? = null) {
        // Unlike the other two download methods, this one passes name on without checking whether
        // it is empty.
        AssistantDownloadManager.download(link, name, AssistantDownloadManager.DownloadType.TtsAudio, object : AssistantDownloadCallback {
            override fun downloadSucceed(filePath: String) {
                callback?.downloadSucceed(filePath)
            }

            override fun downloadFail(result: AssistantDownloadCallback.FailReason) {
                callback?.downloadFail(result)
            }

        })
    }
}
