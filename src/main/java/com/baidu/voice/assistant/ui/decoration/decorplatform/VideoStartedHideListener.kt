/*
 * Hides the manual_show_light image once a video starts playing.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.view.View
import android.widget.ImageView

import com.baidu.searchbox.afx.callback.OnVideoStartedListener
import com.baidu.voice.assistant.R

class VideoStartedHideListener(private val fragment: ManualCompositeFragment) : OnVideoStartedListener {
    override fun onVideoStarted() {
        // requireView throws if the fragment has no view, so this callback must fire while the
        // view exists.
        val showLightView = fragment.requireView().findViewById<ImageView>(R.id.manual_show_light)
        // INVISIBLE keeps the view's layout space.
        showLightView.visibility = View.INVISIBLE
    }
}
