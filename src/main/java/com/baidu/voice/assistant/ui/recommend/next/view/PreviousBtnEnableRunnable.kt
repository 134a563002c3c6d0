/*
 * Sets the play controller's previous button to the enabled state captured at construction; run it
 * only while the fragment has a view, because requireView throws otherwise.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView

class PreviousBtnEnableRunnable(private val fragment: NewRecommendFragment, private val enable: Boolean) :
    Runnable {

    override fun run() {
        fragment.requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
            .previousBtnEnable(enable)
    }
}
