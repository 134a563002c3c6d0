package com.baidu.voice.assistant.ui.decoration.room

import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * viewpager 动画形式的状态定义
 */
class RoomSpaceTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        // Pages more than one width away get the same values as at ±1, so nothing jumps when
        // crossing the boundary.
        if (position < -1) { // [-Infinity,-1)
// This page is way off-screen to the left.
            view.scaleX = MIN_SCALE
            view.scaleY = MIN_SCALE
            view.alpha = MIN_ALPHA
        } else if (position <= 1) { // [-1,1]
// Modify the default slide transition to shrink the page as well
            val scaleFactor =
                MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position))
            // Linear in distance from the centre: position 0.5 gives scale 0.85 and alpha 0.75.
            val alphaFactor =
                MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * (1 - Math.abs(position))
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            // Shifts side pages slightly toward the centre, by 2 × scale pixels.
            if (position > 0) {
                view.translationX = -scaleFactor * 2
            } else if (position < 0) {
                view.translationX = scaleFactor * 2
            }
// Fade the page relative to its size.
            view.alpha = alphaFactor
        } else { // (1,+Infinity]
// This page is way off-screen to the right.
            view.scaleX = MIN_SCALE
            view.scaleY = MIN_SCALE
            view.alpha = MIN_ALPHA
        }
    }

    companion object {
        const val MIN_SCALE = 0.7f
        const val MIN_ALPHA = 0.5f
        const val MAX_SCALE = 1.0f
        const val MAX_ALPHA = 1.0f
    }
}
