/*
 * Wraps a caller's download callback for the TTS model. Progress and length are passed on only
 * when that callback also implements DownloadProgressCallback, and failures pass straight through.
 * On success it queues the model rename, or defers it while the downloaded model is loading, then
 * reports the model store directory instead of the downloaded file path.
 */
package com.baidu.voice.assistant.behavior

import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.task.TaskDispatcher

import java.io.File

class ModelDownloadCallback(private var callback: AssistantDownloadManager.AssistantDownloadCallback?) : AssistantDownloadManager.DownloadProgressCallback {
    override fun downloadProgress(process: Long, speed: Long) {
        (callback as? AssistantDownloadManager.DownloadProgressCallback)?.downloadProgress(process, speed)
    }

    override fun downloadTotalLength(total: Long) {
        (callback as? AssistantDownloadManager.DownloadProgressCallback)?.downloadTotalLength(total)
    }

    override fun downloadSucceed(filePath: String) {
        val storeDir = AssistantDownloadManager.getStoreDir(AssistantBasicModelUpdate.FILETYPE) + File.separator + AssistantBasicModelUpdate.DIRNAME
        // Rename right away unless the downloaded model is currently being loaded; then defer it
        if (!TtsManager.getInstance().modelLoadManager.isLoadingDownLoadModel()) {
            TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(RenameModelTask())
        } else {
            TtsManager.getInstance().modelLoadManager.setNeedRename(true)
        }
        // Success is reported before the rename has happened, because the rename task is only
        // queued on the async loop here.
        callback?.downloadSucceed(storeDir)
    }

    override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
        callback?.downloadFail(result)
    }
}
