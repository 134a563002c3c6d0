/*
 * Hides the fragment's travel toolbar once the top exit animation ends. The lookup is null-safe,
 * so a root view without cv_travel_tool_bar is left untouched.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.anim.SimpleAnimatorListener

internal class TimeTravelFragmentTopExitAnimListener(private val fragment: TimeTravelFragment) : SimpleAnimatorListener() {

    override fun onAnimationEnd(animation: Animator?) {
        fragment.rootView.findViewById<View>(R.id.cv_travel_tool_bar)?.run {
            visibility = View.GONE
        }
    }
}
