/*
 * Calls an optional callback when its animator ends; the fragment is held privately, and a null
 * callback skips the call.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class InputWithSoftTranslateHideAnimEndListener(
    private val fragment: TextModeFragment,
    private val animationEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animationEnd?.invoke()
    }
}
