package com.baidu.voice.assistant.ui.guide.view

import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * viewpager动画切换
 */
class GuidePageTransformer : ViewPager.PageTransformer {

    /**
     * position 取值范围{-Float.MAX_VALUE,Float.MAX_VALUE}
     * position=0 代表当前Page
     * position<0 代表左边Page
     * position>0 代表右边Page
     */
    override fun transformPage(page: View, position: Float) {
        // Translation is computed in pixels from the page's own width, so a page that has not been
        // laid out yet (width 0) is never shifted.
        val pageWidth = page.width

        if (position <= -1) { // [-Infinity,-1]
            // This page is way off-screen to the left.
            page.translationX = 0f
        } else if (position < 0) { // [-1,0]
            // The outgoing left page moves back by half the distance it travelled, so it lags
            // behind the swipe. On a 1000px page at position -0.5, translationX is 250.
            page.translationX = -position * pageWidth / 2 //左边Page translate delay动画 position=-1,page.translationX=width/2;position=0,page.translationX=0
        } else if (position <= 1) { // (0,1]
            page.translationX = 0f //delay动画 右边page不动
        } else { //(1,+Infinity]
            // This page is way off-screen to the right.
            page.translationX = 0f
        }
    }
}
