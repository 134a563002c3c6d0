/*
 * Runs the fragment's follow-up steps when its entry animation ends, chosen by the flags given at
 * construction. With hasTts set, a null ttsAction switches to the fragment's current travelMode,
 * and otherwise that TTS action is started; with hasBottom set, the before-mark view is also
 * shown.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import com.baidu.voice.assistant.ui.travel.anim.SimpleAnimatorListener
import com.baidu.voice.assistant.ui.tts.Unitityview

internal class TimeTravelFragmentEnterAnimalListener(private val fragment: TimeTravelFragment, private val hasTts: Boolean, private val ttsAction: Unitityview.AnimatorTypeEnum?, private val hasBottom: Boolean) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator?) {
        // Back during the entry closes the page before this ends: nothing is left to show.
        if (!fragment.isAdded) return
        if (hasTts) {
            if (ttsAction == null) {
                fragment.switchTravelAction(fragment.travelMode)
            } else {
                fragment.startTtsAction(ttsAction)
            }
        }

        if (hasBottom) {
            fragment.showBeforeMarkView(true)
        }
    }

}
