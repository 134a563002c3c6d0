/*
 * Wraps the fragment's start-travel handling as a no-argument callback, so invoke and invokeStart
 * do the same thing.
 */
package com.baidu.voice.assistant.ui.travel

import android.os.Bundle

class TravelResultStartTravelAction(private val innerBundle: Bundle?, private val fragment: TimeTravelFragment) : () -> Unit {
    override fun invoke() {
        invokeStart()
    }

    public fun invokeStart() {
        fragment.handleStartTravel()
    }
}
