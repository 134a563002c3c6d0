/*
 * Passes the during-travel view's callbacks on to the fragment and keeps the travel state model's
 * destination in step with what is shown.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.ui.travel.component.DuringTravelView

internal class DuringViewActionListener(private val fragment: TimeTravelFragment) : DuringTravelView.OnDuringActionListener {

    override fun onDuringGuideEnd() {
        val destination = fragment.travelMode?.travelStateModel?.destination
        fragment.showDestinationView(destination)
        // The destination is shown first, then the countdown starts and the bottom exit animation
        // runs on the root view.
        fragment.startCountdown(true)
        fragment.startBottomExitAnimal(fragment.rootView)
    }

    override fun showDestinationView(destination: String?) {
        // A null destination keeps the stored one but is still passed on for display.
        if (destination != null) {
            fragment.travelMode?.travelStateModel?.destination = destination
        }
        fragment.showDestinationView(destination)
    }

    override fun showTravelChatGuide() {
        fragment.showTravelChatGuide()
    }

    override fun onDuringTravelEnd() {
        val destination = fragment.travelMode?.travelStateModel?.destination
        fragment.showDestinationView(destination)
        fragment.handleTravelEndEvent()
    }
}
