package com.baidu.voice.assistant.ui.recommend.list

import android.view.View
import androidx.viewpager.widget.ViewPager

class DepthPageTransformer : ViewPager.PageTransformer {

    private var minScale = 0.95f

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        when {
            position < -1.0f -> // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0.0f
            position <= 0.0f -> // [-1,0]
            { // Fade the page out.
                view.visibility = View.VISIBLE
                view.alpha = 1.0f - Math.abs(position)
                // Counteract the default slide transition
                view.translationX = -position * pageWidth
                // Scale the page down (between minScale and 1)
                val scaleFactor = minScale + (1.0f - minScale) * (1.0f - Math.abs(position))
                // Example: at position -0.5 the scale is 0.95 + 0.05 * 0.5 = 0.975, and it reaches
                // 0.95 at -1.
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // At exactly -1 alpha is already 0. The page is also hidden, and the VISIBLE set
                // above undoes this on the next frame in this range.
                if (position == -1.0f) {
                    view.visibility = View.INVISIBLE
                }
            }
            position <= 1.0f -> // (0,1]
            { // Use the default slide transition when moving to the right page
                view.alpha = 1.0f
                view.translationX = 0f
                view.scaleX = 1.0f
                view.scaleY = 1.0f
            }
            else -> // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0.0f
        }
    }
}
