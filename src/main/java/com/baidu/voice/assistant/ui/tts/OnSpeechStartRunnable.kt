/*
 * Posted when speech starts: makes the progress bar transparent, then shows and plays the speaking
 * animation.
 */
package com.baidu.voice.assistant.ui.tts

import android.view.View

class OnSpeechStartRunnable(val outer: TtsSubListenerImpl) : Runnable {
    override fun run() {
        outer.progressView.alpha = 0f
        outer.speakAfx.visibility = View.VISIBLE
        outer.speakAlphaVideoManager.play()
    }
}
