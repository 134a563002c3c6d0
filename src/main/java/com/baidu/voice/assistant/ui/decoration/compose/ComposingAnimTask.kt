/*
 * Ends the decompose playback: stops the decompose video player, hides the decomposing video view
 * and exits the window as a decompose-success page. It touches views, so it must run on the UI
 * thread.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.view.View
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R

internal class ComposingAnimTask(private val window: HomeCommonPopupWindow) : Runnable {
    override fun run() {
        window.decomposeAlphaVideoManager.stop()
        window.contentView.findViewById<AlphaVideo>(R.id.av_decomposing).visibility = View.GONE
        window.startExitAnim(HomeCommonPopupWindow.PageType.DECOMPOSE_SUCCESS)
    }
}
