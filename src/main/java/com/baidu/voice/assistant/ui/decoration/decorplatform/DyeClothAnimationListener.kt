/*
 * Hides the dye_show_light image in the fragment's root view as soon as the video reports that
 * playback has started.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.view.View
import android.widget.ImageView
import com.baidu.searchbox.afx.callback.OnVideoStartedListener
import com.baidu.voice.assistant.R

class DyeClothAnimationListener(fragment: DyeClothFragment) : OnVideoStartedListener {
    private val dyeClothFragment = fragment
    override fun onVideoStarted() {
        dyeClothFragment.requireView().findViewById<ImageView>(R.id.dye_show_light).visibility =
            View.INVISIBLE
    }

}
