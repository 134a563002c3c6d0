/*
 * Moves the half web view's container from `from` to `to` as a ValueAnimator runs, calling
 * patentCb.relayout at each step. The animator must emit Float values, or the cast throws.
 */
package com.baidu.voice.assistant.ui.webview

import android.animation.ValueAnimator
import com.baidu.voice.assistant.R

class HalfWebViewScrollBackUpdateListener(
        private val layout: HalfWebViewLayout,
        private val from: Float,
        private val to: Float) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val temp = animation.animatedValue as Float
        // Below 1 the position is interpolated linearly: from 0 to 400 at 0.25 gives 100. At 1 or
        // above it snaps to `to` and refreshAfterAnimal runs.
        if (temp < 1) {
            val value = from + ((to - from) * temp)
            val patentCb = layout.findViewById<HalfWebView>(R.id.halfwebview).patentCb
            if (null != patentCb) {
                patentCb.relayout(value)
            }
        } else {
            layout.findViewById<HalfWebView>(R.id.halfwebview).patentCb?.relayout(to)
            layout.refreshAfterAnimal()
        }
    }

}
