/*
 * Same handling as the enter listener, for a second animation: fl_mongolia becomes VISIBLE at
 * start and GONE at end, so it is shown only while that animation plays.
 */
package com.baidu.voice.assistant.ui.webview

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.baidu.voice.assistant.R

class HalfWebViewExitAnimListener(private val layout: HalfWebViewLayout) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        layout.findViewById<FrameLayout>(R.id.fl_mongolia).visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation?) {
        layout.findViewById<FrameLayout>(R.id.fl_mongolia).visibility = View.VISIBLE
    }

}
