/*
 * When the bottom entry animation ends, shows the fragment's last guide first, then its
 * before-mark view with true.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import com.baidu.voice.assistant.ui.travel.anim.SimpleAnimatorListener

internal class TimeTravelFragmentBottomEnterAnimalListener(private val fragment: TimeTravelFragment) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator?) {
        fragment.showLastGuide()
        fragment.showBeforeMarkView(true)
    }
}
