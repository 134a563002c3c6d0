/*
 * Watches each touch-down before the children see it, and calls the listener when the touch lands
 * outside the registered view's visible bounds. Any other event goes through normal FrameLayout
 * interception.
 */
package com.baidu.voice.assistant.uikit.widget.framelayout

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * 点到指定子视图以外的区域时回调 listener（如点外部收起面板）；
 * mAttemptToIntercept 为 true 时这样的点击不再传给下面的视图。
 */
class OutTouchFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mAttemptToIntercept = false
    private var insideView: View? = null
    private var outTouchListener: View.OnClickListener? = null

    fun setOutTouchListener(view: View?, listener: View.OnClickListener?) {
        insideView = view
        outTouchListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is tested, so one gesture fires the listener at most once; the
        // registered view is passed as the click argument.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && isOutside(ev)) {
            outTouchListener?.onClick(insideView)
            // Returning true takes the rest of the gesture from the children; false lets them
            // receive the touch as usual.
            return mAttemptToIntercept
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun isOutside(ev: MotionEvent): Boolean {
        // With no registered view, no touch counts as outside.
        val view = insideView ?: return false
        val rect = Rect()
        // A view with no visible part on screen counts as outside, so any touch-down fires the
        // listener.
        if (!view.getGlobalVisibleRect(rect)) {
            return true
        }
        // Raw event coordinates are tested against the global rect, so the inside view need not be
        // a direct child of this layout.
        return !rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
    }
}
