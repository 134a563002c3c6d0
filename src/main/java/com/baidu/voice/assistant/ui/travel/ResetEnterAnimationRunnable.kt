/*
 * Shifts the title bar up and the suitcase view down, each by its own measured height, so both sit
 * fully outside their laid-out positions.
 */
package com.baidu.voice.assistant.ui.travel

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseAllView
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseTitleBar

class ResetEnterAnimationRunnable(private val view: View) : Runnable {

    override fun run() {
        val titleBarView = view.findViewById<SuitcaseTitleBar>(R.id.suitcaseTitleBar)
        // Height is 0 before layout, which leaves no offset.
        titleBarView.translationY = -titleBarView.height.toFloat()

        val suitcaseAllView = view.findViewById<SuitcaseAllView>(R.id.suitcaseAllView)
        suitcaseAllView.translationY = suitcaseAllView.height.toFloat()
    }

}
