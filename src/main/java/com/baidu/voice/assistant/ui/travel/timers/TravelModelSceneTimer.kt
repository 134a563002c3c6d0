/*
 * Drives a repeating idle prompt: after eight seconds without a finished speech, it asks
 * TravelDataManager for an idle model and speaks a TTS prompt chosen from the reply. When that
 * speech (or any other reported speech) finishes, the eight-second wait starts again. startTimer
 * registers the TTS listener and arms the wait. cancelTimer unregisters it and clears
 * timerPlaying, which stops any further rearming or speaking. destroy also cancels the coroutine
 * scope, so no request coroutine survives.
 */
package com.baidu.voice.assistant.ui.travel.timers

import android.os.Message
import com.baidu.voice.assistant.cloud.model.TtsActionData
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.SafetyHandler
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TravelModelSceneTimer : SafetyHandler.Delegate {

    private val mSafeHandler: SafetyHandler by lazy {
        SafetyHandler.create(this)
    }

    val mViewModelScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Removes its own posting before fetching, so no countdown runs while the request and speech
     * are in progress.
     */
    private val timerRunnable: Runnable by lazy {
        Runnable {
            AppLogger.d(TAG, "TimerTask onTime")
            cancelActionTimer()
            requestTtsModelData()
        }
    }

    private val ttsCallBack = object : TtsManager.TtsSubListener {
        override fun onSpeechStart(curText: String?) {
        }

        // Any utterance finish reported to this listener restarts the wait, not only the prompts
        // this timer started.
        override fun onSpeechFinish(curText: String?) {
            startActionTimer()
        }

        override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

        }

        override fun onSpeechInterrupt(curText: String?) {
        }
    }

    /**
     * Starts true, so startActionTimer works even before startTimer is called; only cancelTimer
     * sets it false.
     */
    private var timerPlaying: Boolean = true

    fun startTimer() {
        AppLogger.d(TAG, "startTimer")
        timerPlaying = true
        TtsManager.getInstance().addTtsSubListener(ttsCallBack)
        startActionTimer()
    }

    /**
     * 开启全局计时器，计时一定时间后播报tts
     */
    internal fun startActionTimer() {
        // Once cancelTimer has run, a late speech finish or a direct call cannot rearm the
        // countdown.
        if (!timerPlaying) {
            AppLogger.d(TAG, "startActionTimer started")
            return
        }
        AppLogger.d(TAG, "startActionTimer success")
        // Removing first keeps at most one pending runnable, so repeated calls restart the 8000 ms
        // wait instead of stacking posts.
        mSafeHandler.removeCallbacks(timerRunnable)
        mSafeHandler.postDelayed(timerRunnable, ACTION_TIME)
    }

    fun cancelTimer() {
        AppLogger.d(TAG, "cancelTimer")
        TtsManager.getInstance().removeTtsSubListener(ttsCallBack)
        timerPlaying = false
        cancelActionTimer()
    }

    fun destroy() {
        cancelTimer()
        mViewModelScope.cancel()
    }

    internal fun cancelActionTimer() {
        AppLogger.d(TAG, "cancelActionTimer")
        mSafeHandler.removeCallbacks(timerRunnable)
    }

    internal fun requestTtsModelData() {
        mViewModelScope.launch {
            // A null model, a null modelcontrol, or a modelcontrol with no mode TTS all fall back
            // to speaking the plain "notouch_timetravel" tag. Otherwise the reply's tag (or that
            // fallback) is used together with the modelcontrol string.
            val success: (TtsActionData?) -> Unit = { model ->
                val modelControl = model?.modelcontrol
                if (modelControl == null) {
                    playTtsAndStartTimer("notouch_timetravel")
                } else {
                    val modelControlStr = modelControl.toString()
                    val tts = ModelSceneManager.getModeTts(modelControlStr)
                    AppLogger.d(TAG, "modelControlStr $modelControlStr")
                    if (tts.isNullOrEmpty()) {
                        playTtsAndStartTimer("notouch_timetravel")
                    } else {
                        playTtsAndStartTimer(model?.tag ?: "notouch_timetravel", modelControlStr)
                    }
                }
            }
            val error: (ResponseException) -> Unit = {
                playTtsAndStartTimer("notouch_timetravel")
            }
            TravelDataManager.requestTravelIdleModelAsync(success, error)
        }
    }

    internal fun playTtsAndStartTimer(ttsTag: String, modelControlStr: String? = null) {
        // The flag is checked again because the request is asynchronous: if cancelTimer ran while
        // it was in flight, nothing is spoken.
        if (needStartTimer()) {
            AppLogger.d(TAG, "playTtsAndStartTimer")
            if (modelControlStr == null) {
                TtsManager.getInstance().setModelData(ttsTag)
            } else {
                TtsManager.getInstance().mIsListenState = false
                TtsManager.getInstance().setModelDataByData(modelControlStr, ttsTag)
            }
        }
    }

    private fun needStartTimer(): Boolean {
        AppLogger.d(TAG, "needStartTimer timerPlaying = $timerPlaying")
        return timerPlaying
    }

    override fun onReceivedHandlerMessage(message: Message) {}

    companion object {
        const val TAG = "TravelModelSceneTimer"
        /**
         * Delay in milliseconds passed to postDelayed, that is, eight seconds.
         */
        const val ACTION_TIME = 8000L
    }
}
