/*
 * Posted by GetLoadingTipTask; it shows a random content guide, passing true.
 */
package com.baidu.voice.assistant.ui.travel.loading

internal class GetLoadingTipDoTaskRunnable(task: GetLoadingTipTask) : Runnable {
    private var task = task

    override fun run() {
        task.outer.showRandomContentGuide(true)
    }
}
