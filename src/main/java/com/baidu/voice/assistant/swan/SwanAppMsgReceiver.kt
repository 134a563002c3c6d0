/*
 * When execCall runs, the receiver asks for transient exclusive audio focus on the music stream,
 * and only if that is granted does it set a TTS model flag to false. A TTS sub-listener,
 * registered at construction, gives the focus back on finished or interrupted speech. The focus
 * listener itself only logs changes. Request and abandon both use the same listener field, which
 * ties the two calls together.
 */
package com.baidu.voice.assistant.swan

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ApplicationDelegate

class SwanAppMsgReceiver: SwanAppMessengerDelegation() {

    /**
     * This is null when there is no application or no audio service. Every focus call is then
     * skipped through safe calls, and execCall logs a null status.
     */
    private val mAudioManager: AudioManager? =
        ApplicationDelegate.getApplication()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * The same instance must be passed to both requestAudioFocus and abandonAudioFocus, so it is
     * kept as a field. Other focus changes, such as ducking, match no branch and are not logged.
     */
    private val mAudioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when(focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                AppLogger.d(SwanAppMsgReceiver::class.java,"audio focus gain")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                AppLogger.d(SwanAppMsgReceiver::class.java,"audio focus loss")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                AppLogger.d(SwanAppMsgReceiver::class.java,"audio focus loss transient")
            }
        }
    }

    private val mTtsSubListener = object : TtsManager.TtsSubListener {
        override fun onSpeechStart(curText: String) {
            AppLogger.d(SwanAppMsgReceiver::class.java,"on speech start")
        }

        // Progress updates are ignored.
        override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {

        }

        override fun onSpeechFinish(curText: String) {
            // Speech is done: give the audio focus back and stop listening
            mAudioManager?.abandonAudioFocus(mAudioFocusListener)
            removeTtsSubListener()
            AppLogger.d(SwanAppMsgReceiver::class.java,"on speech finish")
        }

        override fun onSpeechInterrupt(curText: String) {
            // Speech was cut off: give the audio focus back and stop listening
            mAudioManager?.abandonAudioFocus(mAudioFocusListener)
            removeTtsSubListener()
            AppLogger.d(SwanAppMsgReceiver::class.java,"on speech interrupt")
        }
    }

    /**
     * Registered once per instance. After the first finished or interrupted speech the listener removes itself,
     * so later speech on this receiver is not tracked.
     */
    init {
        TtsManager.getInstance().addTtsSubListener(mTtsSubListener)
    }

    private fun removeTtsSubListener() {
        TtsManager.getInstance().removeTtsSubListener(mTtsSubListener)
    }

    override fun execCall(bundle: Bundle) {
        // Transient exclusive gain asks other apps to pause completely until the focus is
        // abandoned in onSpeechFinish or onSpeechInterrupt.
        val audioRequestStatus = mAudioManager?.requestAudioFocus(mAudioFocusListener,
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
        // The null check covers a missing AudioManager. A failed or delayed request leaves the TTS
        // flag unchanged.
        if (audioRequestStatus != null && audioRequestStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            TtsManager.getInstance().setModelDataByTag("landing_touchbody", false)
        }
        AppLogger.d(SwanAppMsgReceiver::class.java,"request focus status = $audioRequestStatus")

    }

}
