/*
 * Checks whether the music stream volume is loud enough to hear, and takes or releases audio focus
 * for that stream through one shared listener.
 */
package com.baidu.voice.assistant.utils

import android.content.Context
import android.media.AudioManager

/**
 * 媒体音量与音频焦点。
 */
class AudioController(context: Context) {
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The listener does nothing, so focus changes after the grant are not acted on. Abandoning
     * focus needs this same instance.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    /**
     * 媒体音量是否足以听清播报：静音时不够；冷启动时（要播问候语）还要求不低于最大音量的五分之一。
     */
    fun isValidVolumn(isColdStart: Boolean): Boolean {
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (current <= 0) {
            return false
        }
        // The check uses integer multiplication instead of division. With a maximum of 15, a
        // volume of 3 passes (15 ≥ 15) and 2 fails (10 < 15).
        return !isColdStart || current * 5 >= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    @Suppress("DEPRECATION")
    fun requestAudioFocus(): Boolean =
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    @Suppress("DEPRECATION")
    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(focusListener)
    }
}
