/*
 * Posted when speech ends: shows the progress bar again, then hides and stops the speaking
 * animation.
 */
package com.baidu.voice.assistant.ui.tts

import android.view.View

class OnSpeechFinishRunnable(val outer: TtsSubListenerImpl) : Runnable {
    override fun run() {
        outer.progressView.alpha = 1f
        outer.speakAfx.visibility = View.GONE
        outer.speakAlphaVideoManager.stop()
    }
}
