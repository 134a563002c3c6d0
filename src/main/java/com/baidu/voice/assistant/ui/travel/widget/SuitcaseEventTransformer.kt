/*
 * Pager transform that shrinks and fades pages as they move away from the centre, and draws pages
 * on the right back toward it.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class SuitcaseEventTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val width = view.width
        // Pages more than one page away are fully transparent at 0.8 scale with no shift.
        if (position < -1) {
            view.scaleX = MIN_SCALE
            view.scaleY = MIN_SCALE
            view.alpha = MIN_ALPHA
            view.translationX = 0f
        } else if (position <= MAX_SCALE) {
            // Within one page of centre, scale falls linearly from 1 to 0.8 and alpha from 1 to 0,
            // so position 0.5 gives scale 0.9 and alpha 0.5.
            val scale = MIN_SCALE + (MAX_SCALE - abs(position)) * (MAX_SCALE - MIN_SCALE);
            view.scaleX = scale
            view.scaleY = scale
            view.alpha = MIN_ALPHA + (MAX_SCALE - abs(position)) * (MAX_ALPHA - MIN_ALPHA);

            if (position > 0 && position < MAX_SCALE) {
                // Only pages to the right shift, so at 0.5 the page moves left by 0.3 of its
                // width.
                view.translationX = -position * width * TRANSLATION
            } else {
                view.translationX = 0f
            }
        } else {
            view.scaleX = MIN_SCALE
            view.scaleY = MIN_SCALE
            view.alpha = MIN_ALPHA
            view.translationX = 0f
        }

    }

    companion object {
        const val TRANSLATION = 0.6f
        const val MAX_SCALE = 1f
        const val MIN_SCALE = 0.8f
        const val MAX_ALPHA = 1f
        const val MIN_ALPHA = 0f
    }

}
