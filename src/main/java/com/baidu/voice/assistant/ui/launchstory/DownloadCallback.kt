/*
 * Receives the story package download result. On success it hands the file path to
 * DownloadSucceedRunnable through the activity's handler, and on failure it only logs.
 */
package com.baidu.voice.assistant.ui.launchstory

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

class DownloadCallback(
    val owner: DownloadStoryRunnable
) : AssistantDownloadManager.AssistantDownloadCallback {
    override fun downloadSucceed(filePath: String) {
        // A destroyed activity gets no follow-up, so none of its views are touched.
        if(owner.activity.isDestroyed) return
        // 在主线程隐藏提示并解压下载文件
        owner.activity.getSafetyHandler().post(DownloadSucceedRunnable(this, filePath))
    }

    override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
        AppLogger.e(LaunchStoryNaActivity::class.java.simpleName, "downloadFail")
    }
}
