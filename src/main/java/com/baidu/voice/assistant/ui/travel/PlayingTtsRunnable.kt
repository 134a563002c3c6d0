/*
 * When run, clears the fragment's TTS-playing flag.
 */
package com.baidu.voice.assistant.ui.travel

class PlayingTtsRunnable(private val fragment: TimeTravelFragment) : Runnable {
    override fun run() {
        fragment.isPlayingTts = false
    }
}
