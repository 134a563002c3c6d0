/*
 * A Scroller where every scroll lasts the stored duration. Both startScroll overloads ignore any
 * length the caller passes, so a ViewPager using it changes pages at a fixed speed. setDuration
 * affects scrolls started after it; the default is 250 ms.
 */
package com.baidu.voice.assistant.ui.widget.viewpager

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * 固定时长的 Scroller，替换 ViewPager 的滚动器以控制翻页速度。
 */
class LoopScroller @JvmOverloads constructor(context: Context, interpolator: Interpolator? = null) :
        Scroller(context, interpolator) {

    private var duration = 250

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
