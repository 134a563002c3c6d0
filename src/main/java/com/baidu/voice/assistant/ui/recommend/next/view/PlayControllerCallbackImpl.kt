/*
 * Relays button presses from the play controller view to the fragment's play center and logs every
 * press except link as a click event, tagged with the current mode and tab id. It keeps no state
 * of its own. Each call reads the fragment's fields at the moment it runs.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView

class PlayControllerCallbackImpl(private val outer: NewRecommendFragment) : PlayControllerView.PlayControllerCallback {

    override fun next() {
        // requireView throws if the fragment has no view, so these callbacks need the fragment
        // attached with its view created.
        outer.requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
            .changeSwitchStatus(false, false)
        // If the play center is null the skip is dropped, but the click below is still logged.
        outer.iPLayCenter?.next()
        // The tab id falls back to an empty string when the adapter or the current tab is missing.
        RecommendUbcManager.ubcRecClick(
            outer.currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_CONTROL_NEXT,
            outer.recListAdapter?.getCurrentFragmentPageTab(outer.currentTabPosition)?.tabId
                ?: ""
        )
    }

    override fun previous() {
        outer.requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
            .changeSwitchStatus(false, false)
        // Previous maps to prefix on the play center, after the same switch reset that next does.
        outer.iPLayCenter?.prefix()
        RecommendUbcManager.ubcRecClick(
            outer.currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_CONTROL_PREVIOUS,
            outer.recListAdapter?.getCurrentFragmentPageTab(outer.currentTabPosition)?.tabId
                ?: ""
        )
    }

    /**
     * switchOn and switchOff both log UBC_SOURCE_CONTROL_PAUSE, so the logged event does not say
     * whether playback resumed or paused.
     */
    override fun switchOn() {
        outer.iPLayCenter?.resume()
        RecommendUbcManager.ubcRecClick(
            outer.currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_CONTROL_PAUSE,
            outer.recListAdapter?.getCurrentFragmentPageTab(outer.currentTabPosition)?.tabId
                ?: ""
        )
    }

    override fun switchOff() {
        outer.iPLayCenter?.pause()
        RecommendUbcManager.ubcRecClick(
            outer.currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_CONTROL_PAUSE,
            outer.recListAdapter?.getCurrentFragmentPageTab(outer.currentTabPosition)?.tabId
                ?: ""
        )
    }

    override fun link() {
        // Link only forwards to jumpLink and logs no event.
        outer.iPLayCenter?.jumpLink()
    }
}
