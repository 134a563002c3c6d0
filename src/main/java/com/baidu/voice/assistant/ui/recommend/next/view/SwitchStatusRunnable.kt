/*
 * Runs as a posted task that sets the play controller's switch to a fixed status, firing its
 * callback only when invokeCallback is true.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView

class SwitchStatusRunnable(val owner: NewRecommendFragment,
                           private val switchStatus: Boolean,
                           private val invokeCallback: Boolean) : Runnable {
  override fun run() {
    // requireView throws if the fragment has no view by the time this runs, unlike the null-safe
    // lookups in the other listeners.
    owner.requireView().findViewById<PlayControllerView>(R.id.rl_play_control).changeSwitchStatus(switchStatus, invokeCallback)
  }
}
