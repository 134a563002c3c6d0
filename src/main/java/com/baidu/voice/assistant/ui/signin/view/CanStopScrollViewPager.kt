/*
 * A ViewPager whose user swiping can be switched off with setCanScroll. Its page-change animation
 * is slowed by swapping in a LoopScroller with a 400 ms duration through reflection. Turning
 * scrolling off does not stop page changes made from code.
 */
package com.baidu.voice.assistant.ui.signin.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.widget.viewpager.LoopScroller

/**
 * 可控制滑动的viewpager
 */
class CanStopScrollViewPager : ViewPager {

    private var canScroll = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        try {
            // Reads the private mScroller field of the AndroidX ViewPager. If this lookup or the
            // assignment throws, the message is logged and the default scroller stays in place.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            // 替换默认的 Scroller 以控制滑动时长
            val sScroller = LoopScroller(context)
            // 设置滑动时长
            sScroller.setDuration(400)
            mScroller[this] = sScroller
        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
    }

    /**
     * 是否可以滑动
     */
    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * 是否拦截事件
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (canScroll) {
            // Returning false while disabled leaves touches to the child views, so taps on cards
            // still work.
            super.onInterceptTouchEvent(event)
        } else false
    }

    /**
     * 禁止滑动时点Item不会发生切换
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (canScroll) {
            super.onTouchEvent(ev)
        } else true// 禁止滑动时直接消费事件，不传到上层
    }
}
