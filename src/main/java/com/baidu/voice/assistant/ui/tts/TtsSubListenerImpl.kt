/*
 * Swaps the progress bar for the speaking animation while TTS speech plays. Start and finish
 * callbacks post runnables through the loading view, so the view changes run on that view's
 * thread. Utterance progress is not tracked.
 */
package com.baidu.voice.assistant.ui.tts

import android.view.View
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.AlphaVideoManager

/**
 *
 * @Description 播报开始/结束时切换进度条与说话动画的listener
 */
class TtsSubListenerImpl(
        val loadingView: View,
        val progressView: CircularProgressView,
        val speakAfx: AlphaVideo,
        val speakAlphaVideoManager: AlphaVideoManager
) : TtsManager.TtsSubListener {
    /**
     * Nothing is reset here, so the speaking animation keeps its state until a finish callback
     * arrives.
     */
    override fun onSpeechInterrupt(curText: String?) {
    }

    override fun onSpeechFinish(curText: String?) {
        loadingView.post(OnSpeechFinishRunnable(this))
    }

    override fun onSpeechStart(curText: String?) {
        loadingView.post(OnSpeechStartRunnable(this))
    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
    }
}
