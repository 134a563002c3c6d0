/*
 * Starts the launch story package download and keeps the returned task on the activity so
 * DownloadTipClickableSpan can cancel it.
 */
package com.baidu.voice.assistant.ui.launchstory

import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

/**
 * 下载开屏故事资源包
 */
class DownloadStoryRunnable(
    val activity: LaunchStoryNaActivity
) : Runnable {

    override fun run() {

        // Results come back through DownloadCallback, which reaches the activity through this
        // runnable's activity property.
        activity.downloadTask = AssistantDownloadManager.download(
            "https://launchstory.example/tc?url=aHR0cHM6Ly92YXNzaXN0YW50LmNkbi5iY2Vib3MuY29tL2xhdW5jaF9zdG9yeSUyRmxhdW5jaF9zdG9yeV8xLnppcA==",
            "launchStory",
            AssistantDownloadManager.DownloadType.LaunchStory,
            DownloadCallback(this)
        )
    }
}
