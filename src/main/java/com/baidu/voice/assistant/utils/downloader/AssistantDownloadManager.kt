/*
 * Starts file downloads for the assistant and lets only one task run per URL at a time. A download
 * picks a target directory from a DownloadType or from a given path, rejects URLs that are not
 * http(s), registers the task in downloadingTasks and enqueues it. The task's listener passes the
 * total length, progress and final result to the caller's callback. The map entry is removed when
 * the task ends or is cancelled, which frees the URL for a new download.
 */
package com.baidu.voice.assistant.utils.downloader

import com.baidu.searchbox.bddownload.DownloadTask
import com.baidu.searchbox.bddownload.SpeedCalculator
import com.baidu.searchbox.bddownload.core.breakpoint.BlockInfo
import com.baidu.searchbox.bddownload.core.breakpoint.BreakpointInfo
import com.baidu.searchbox.bddownload.core.cause.EndCause
import com.baidu.searchbox.bddownload.core.listener.DownloadSpeedListener
import com.baidu.searchbox.bddownload.core.listener.assist.ListenerSpeedAssistExtend

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

object AssistantDownloadManager {

    /**
     * Keyed by the exact URL string passed to download. isUrl lowercases only for matching, so
     * URLs that differ only in case are separate entries.
     */
    val downloadingTasks = ConcurrentHashMap<String, DownloadTask>()

    private val DOWNLOAD_URL = Pattern.compile("(http|https)://.+")

    enum class DownloadType {
        Cache,
        Document,
        CloudAFX,
        TtsAudio,
        LaunchStory,
        OperationResource,
        ExtendModel;
    }

    fun getStoreDir(type: DownloadType): String {
        return when (type) {
            DownloadType.Cache -> AssistantFileManager.getCacheDir("Download")
            DownloadType.Document -> AssistantFileManager.getDocumentDir("Download")
            DownloadType.CloudAFX -> AssistantFileManager.getDocumentDir("Download" + File.separator + "CloudAFX")
            DownloadType.TtsAudio -> AssistantFileManager.getDocumentDir("Download" + File.separator + "TtsAudio")
            DownloadType.LaunchStory -> AssistantFileManager.getDocumentDir("Download" + File.separator + "LaunchStory")
            DownloadType.OperationResource -> AssistantFileManager.getDocumentDir("Download" + File.separator + "OperationResource")
            DownloadType.ExtendModel -> AssistantFileManager.getDocumentDir("Download" + File.separator + "ExtendModel")
            else -> AssistantFileManager.getDocumentDir("Download")
        }
    }

    private fun isUrl(url: String): Boolean {
        return DOWNLOAD_URL.matcher(url.toLowerCase()).matches()
    }

    fun download(url: String, fileName: String, type: DownloadType, callback: AssistantDownloadCallback? = null): DownloadTask? =
        download(url, fileName, getStoreDir(type), callback)

    /** Downloads into the given directory (a path) in place of a type's store directory. */
    fun download(url: String, fileName: String, downloadDir: String, callback: AssistantDownloadCallback? = null): DownloadTask? {
        // A rejected URL is reported as Fail and no task is built.
        if (!isUrl(url)) {
            callback?.downloadFail(AssistantDownloadCallback.FailReason.Fail)
            return null
        }
        val task = DownloadTask.Builder(url, File(downloadDir)).setFilename(fileName).setPassIfAlreadyCompleted(false).build()
        // putIfAbsent checks and registers in one atomic step. A second call for a URL already in
        // the map gets Downloading and null while the first task keeps running, and the task just
        // built for it is dropped.
        if (downloadingTasks.putIfAbsent(url, task) != null) {
            callback?.downloadFail(AssistantDownloadCallback.FailReason.Downloading)
            return null
        }
        startTask(task, callback)
        return task
    }

    private fun startTask(task: DownloadTask, callback: AssistantDownloadCallback?) {
        task.enqueue(object : DownloadSpeedListener() {
            override fun taskStart(task: DownloadTask) {

            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaders: Map<String, List<String>>) {
            }

            // Length and progress reach only callbacks that also implement
            // DownloadProgressCallback. Plain callbacks get just success or failure.
            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: ListenerSpeedAssistExtend.Listener4SpeedModel) {
                (callback as? DownloadProgressCallback)?.downloadTotalLength(info.totalLength)
            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {

            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?, taskSpeed: SpeedCalculator) {
                // Only COMPLETED counts as success. Any other end cause reports Fail.
                when (cause) {
                    EndCause.COMPLETED -> callback?.apply {
                        // The reported path joins the task's parent directory and its filename.
                        // For example, directory /x/Download and name a.zip give
                        // /x/Download/a.zip.
                        val osPath = task.parentFile.absolutePath + File.separator + task.filename
                        callback.downloadSucceed(osPath)
                    }
                    else -> callback?.downloadFail(AssistantDownloadCallback.FailReason.Fail)
                }
                // Runs after the callback, so the URL is still marked as downloading while
                // downloadSucceed or downloadFail runs.
                downloadingTasks.remove(task.url)
            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                (callback as? DownloadProgressCallback)?.downloadProgress(currentOffset, taskSpeed.bytesPerSecond)
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {

            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaders: Map<String, List<String>>) {

            }

        })
    }

    /** 取消下载（如果正在下载）。 */
    fun cancelTask(url: String) {
        // Removes the map entry before cancelling, so a new download of the same URL can start at
        // once. An unknown URL does nothing.
        downloadingTasks.remove(url)?.cancel()
    }

    /** 还要知道下载进度（已下载字节、每秒字节）和文件总长度的回调。 */
    interface DownloadProgressCallback : AssistantDownloadCallback {
        /**
         * process is the number of bytes downloaded so far and speed is bytes per second, both
         * taken from the listener's progress event.
         */
        fun downloadProgress(process: Long, speed: Long)
        fun downloadTotalLength(total: Long)
    }

    interface AssistantDownloadCallback {
        enum class FailReason {
            Downloading,
            Fail
        }

        fun downloadSucceed(path: String)
        fun downloadFail(reason: FailReason)
    }

}
