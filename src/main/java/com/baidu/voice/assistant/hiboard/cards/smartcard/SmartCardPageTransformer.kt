/*
 * Moves pages of a vertical pager: pages within one page of the centre slide vertically and
 * shrink, and pages farther away are hidden.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * description:垂直滚动的缩放动画
 */
class SmartCardPageTransformer : ViewPager.PageTransformer {

    companion object {
        const val MIN_SCALE = 0.85f
    }

    override fun transformPage(view: View, position: Float) {
        when {
            // 超过一页的情况
            position < -1 -> view.alpha = 0f
            // 滑动向左的第二页到中间
            position <= 1 -> {
                val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
                // Cancelling the pager's horizontal offset and moving by position × height makes
                // the slide vertical. Scale is max(0.85, 1 − |position|), so 0.1 gives 0.9 and 0.5
                // stops at 0.85.
                view.translationX = view.width * -position
                view.translationY = position * view.height
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.alpha = 1f
            }
            // 滑动向右的第二页和左边
            else -> view.alpha = 0f
        }
    }
}
