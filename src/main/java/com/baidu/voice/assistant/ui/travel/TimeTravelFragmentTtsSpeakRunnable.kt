/*
 * Runnable that starts the fragment's travel flow through handleStartTravel when run.
 */
package com.baidu.voice.assistant.ui.travel

internal class TimeTravelFragmentTtsSpeakRunnable(private val fragment: TimeTravelFragment) : Runnable {
    override fun run() {
        fragment.handleStartTravel()
    }

}
