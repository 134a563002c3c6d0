/*
 * Wraps one content view and lets the user drag it right from the left edge using ViewDragHelper.
 * Touches reach the helper only while the gesture is enabled. The helper captures the content only
 * for a left-edge touch, keeps it between 0 and the layout width, and on release settles it either
 * fully out or back. Each position change reports a fraction of the width to listeners; reaching
 * the full width invokes the finish callback passed to attach, and computeScroll drives the settle
 * frame by frame.
 */
package com.baidu.voice.assistant.ui.widget.slide

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * 侧滑返回容器：从左边缘向右拖动内容，超过一半宽度（或快速滑动）松手后关闭所在页面。
 */
class SwipeBackLayout(context: Context) : FrameLayout(context) {

    interface OnSwipeListener {
        /** state: ViewDragHelper.STATE_IDLE / STATE_DRAGGING / STATE_SETTLING */
        fun onDragStateChange(state: Int)
        fun onEdgeTouch(edge: Int)
        fun onDragScrolled(scrollPercent: Float)
    }

    private var enableGesture = true
    private var contentView: View? = null
    private var onSwipeFinish: (() -> Unit)? = null
    private val listeners = ArrayList<OnSwipeListener>()
    private var scrollPercent = 0f

    /**
     * Created lazily so the callback can refer to the helper itself and to the layout's width.
     */
    private val dragHelper: ViewDragHelper by lazy { ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
                child === contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId)

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
                left.coerceIn(0, width)

        override fun getViewHorizontalDragRange(child: View): Int = width

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // For example, left 540 in a 1080-wide layout gives 0.5. A width of 0 before layout
            // gives 0 instead of dividing by zero.
            scrollPercent = if (width == 0) 0f else left.toFloat() / width
            listeners.forEach { it.onDragScrolled(scrollPercent) }
            // A settle toward the full width ends at exactly width, so a completed swipe reaches 1
            // and calls the finish callback.
            if (scrollPercent >= 1f) {
                onSwipeFinish?.invoke()
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Any rightward fling velocity, or dragging past half the width, completes the swipe;
            // otherwise the content snaps back to 0. For example, releasing at 0.4 with no
            // velocity returns it.
            val finish = xvel > 0 || scrollPercent > 0.5f
            dragHelper.settleCapturedViewAt(if (finish) width else 0, 0)
            // Invalidating triggers computeScroll, which carries the settle forward.
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            listeners.forEach { it.onDragStateChange(state) }
        }

        override fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {
            listeners.forEach { it.onEdgeTouch(edgeFlags) }
        }
    }).apply { setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT) } }

    fun setEnableGesture(enable: Boolean) {
        enableGesture = enable
    }

    fun addSwipeListener(listener: OnSwipeListener) {
        listeners.add(listener)
    }

    fun removeSwipeListener(listener: OnSwipeListener) {
        listeners.remove(listener)
    }

    /** 包住页面内容；拖出屏幕后调用 onFinish。 */
    fun attach(view: View, onFinish: () -> Unit) {
        contentView = view
        onSwipeFinish = onFinish
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
            enableGesture && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableGesture) {
            return super.onTouchEvent(event)
        }
        dragHelper.processTouchEvent(event)
        // Consumes every event while enabled, so the helper receives the rest of the gesture.
        return true
    }

    override fun computeScroll() {
        // continueSettling(true) moves the view one step toward its target. The frame is reposted
        // as long as it reports more movement to do.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }
}
