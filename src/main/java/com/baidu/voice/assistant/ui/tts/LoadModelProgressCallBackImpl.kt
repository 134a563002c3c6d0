/*
 * Drives a circular progress bar from model-load callbacks, posting each change through the
 * loading view so it runs on that view's thread. Completion fills the bar, detaches both
 * listeners, then hides the bar.
 */
package com.baidu.voice.assistant.ui.tts

import android.view.View
import com.baidu.voice.assistant.sdk.tts.LoadModelProgressCallBack
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.tts.UnityLoadProgressManager
import com.baidu.voice.assistant.uikit.progress.CircularProgressView

/**
 *
 * @Description 加载进度回调
 */
class LoadModelProgressCallBackImpl(
        val loadingView: View,
        val progressView: CircularProgressView,
        val ttsSubListener: TtsSubListenerImpl) : LoadModelProgressCallBack {
    override fun onLoadProgressChanged(progress: Float) {
        loadingView.post(OnLoadProgressChangedRunnable(this, progress))
    }

    override fun onModelLoadComplete() {
        loadingView.post { progressView.setProgress(100f) }
        UnityLoadProgressManager.unregisterInitModelListener(this)
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        // Hiding waits 800 ms, so the filled bar stays visible first.
        loadingView.postDelayed(OnModelLoadCompleteRunnable(this), 800)
    }
}
