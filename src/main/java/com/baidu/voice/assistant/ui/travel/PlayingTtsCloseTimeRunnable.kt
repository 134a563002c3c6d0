/*
 * When run, closes the fragment without its exit animation.
 */
package com.baidu.voice.assistant.ui.travel

class PlayingTtsCloseTimeRunnable(private val fragment: TimeTravelFragment) : Runnable {
    override fun run() {
        fragment.popSelfWithNoAnim()
    }
}
