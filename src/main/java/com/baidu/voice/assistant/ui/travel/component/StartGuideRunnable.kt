/*
 * Runnable that moves travelView's guide to the step after its own; for example, built with 2 it
 * starts step 3.
 */
package com.baidu.voice.assistant.ui.travel.component

class StartGuideRunnable(private val travelView: DuringTravelView, private val step: Int) : Runnable {
    override fun run() {
        travelView.startGuideWithStep(step + 1)
    }
}
