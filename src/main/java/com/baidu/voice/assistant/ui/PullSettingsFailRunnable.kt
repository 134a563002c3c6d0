/*
 * Shows the main activity's loading-failed view after a settings pull fails.
 */
package com.baidu.voice.assistant.ui

internal class PullSettingsFailRunnable(private val callback: PullSettingsCallback) : Runnable {

    override fun run() {
        // 1: 拉取设置失败
        (callback.fragment.mainActivity as MainActivity).addLoadingFailedView(1)
    }
}
