/*
 * A LinearLayout with a switch that makes it intercept every touch, so its children get none while
 * the switch is on.
 */
package com.baidu.voice.assistant.uikit.widget.linearlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * 可设置为拦截全部触摸的 LinearLayout（动画过程中不让子视图响应点击）。
 */
class EventInterceptLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Off by default. Turning it on mid-gesture sends the following events to this layout, and the
     * children's touch is cancelled.
     */
    private var shouldInterceptTouchEvent = false

    fun setShouldInterceptTouchEvent(intercept: Boolean) {
        shouldInterceptTouchEvent = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
            shouldInterceptTouchEvent || super.onInterceptTouchEvent(ev)
}
