/*
 * Base player callback whose only behavior is to stop any ongoing text-to-speech when playback
 * starts or resumes, so speech and video audio do not overlap. Every other event is a no-op, so
 * subclasses override just the events they need.
 */
package com.baidu.voice.assistant.ui.recommend.landing.callback

import com.baidu.searchbox.player.callback.IVideoPlayerCallback
import com.baidu.voice.assistant.sdk.tts.TtsManager

open class SimpleVideoPlayerCallback : IVideoPlayerCallback{

    /**
     * Subclasses overriding onStart or onResume should call super to keep speech stopped.
     */
    override fun onStart() {
        TtsManager.getInstance().stopTtsSpeak()
    }

    override fun onResume() {
        TtsManager.getInstance().stopTtsSpeak()
    }

    override fun goBackOrForeground(isBackOrForeground: Boolean) {

    }

    override fun onBufferEnd() {
    }

    override fun onBufferStart() {
    }

    override fun onEnd(selectEsp: Int) {
    }

    override fun onError(
        type: Int,
        code: Int,
        extra: String?,
    ) {
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onNetworkSpeedUpdate(bandwidth: Int) {
    }

    override fun onPause() {
    }

    override fun onPrepared() {
    }

    override fun onSeekEnd() {
    }

    override fun onUpdateProgress(progress: Int, total: Int, percentage: Int) {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

}
