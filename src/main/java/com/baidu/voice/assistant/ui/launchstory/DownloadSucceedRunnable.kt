/*
 * Hides the download tip, unzips the downloaded file into LaunchStoryConstant.UNZIP_PATH and
 * records the outcome on the activity.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.view.View
import com.baidu.voice.assistant.utils.downloader.AssistantUnzipUtil

class DownloadSucceedRunnable(
    private val callback: DownloadCallback,
    private val filePath: String
) : Runnable {

    override fun run() {
        callback.owner.activity.downloadTip.visibility = View.GONE
        // A failed unzip counts as a failed download, so isDownloadSuccess reflects the unzip
        // result.
        if (!AssistantUnzipUtil.UnZipFolder(filePath, LaunchStoryConstant.UNZIP_PATH)) {
            callback.owner.activity.isDownloadSuccess = false
        } else {
            callback.owner.activity.isDownloadSuccess = true
        }
    }
}
