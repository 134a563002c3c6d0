/*
 * Posted after load completion; it hides the progress bar by setting it GONE.
 */
package com.baidu.voice.assistant.ui.tts

import android.view.View

class OnModelLoadCompleteRunnable(val outer: LoadModelProgressCallBackImpl) : Runnable {
    override fun run() {
        outer.progressView.visibility = View.GONE
    }
}
