/*
 * Handles a tap on the tab bar's Lottie view by expanding or collapsing the tab bar, based on the
 * fragment's mTabBarState.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView

class TabBarLottieListener(private val outer: NewRecommendFragment) : (LottieAnimationView) -> Unit {

    override fun invoke(v: LottieAnimationView) {
        // Any state other than 0 or 2 matches no branch, and the tap does nothing.
        when (outer.mTabBarState) {
            // tab bar collapsed: expand it and pause playback
            0 -> {
                outer.expandTabBar()
                // The pause happens only in PLAY_MODE. After it, the controller's switch is set
                // with changeSwitchStatus(true, false).
                if (outer.currentMode == "PLAY_MODE") {
                    outer.iPLayCenter?.pause()
                    outer.requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
                        .changeSwitchStatus(true, false)
                }
            }
            2 -> {
                outer.collapseTabBar()
            }
        }
    }
}
