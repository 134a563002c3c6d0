/*
 * Runnable posted for each progress update; it pushes the captured value into the bar.
 */
package com.baidu.voice.assistant.ui.tts

class OnLoadProgressChangedRunnable(val outer: LoadModelProgressCallBackImpl, val progress: Float) : Runnable {
    override fun run() {
        outer.progressView.setProgress(progress)
    }
}
