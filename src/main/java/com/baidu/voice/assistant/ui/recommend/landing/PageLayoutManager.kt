/*
 * Lays out a linear list where a snap helper centres one item at a time, and reports page movement
 * to one PageListener. Attaching to a RecyclerView stores the view, resets the current page to 0,
 * attaches the snap helper and registers the child attach listener. This must happen before touch
 * or idle events reach dispatchScrollEvent, which uses the stored view. scrollVerticallyBy records
 * the last scroll delta for the direction flag, and the snap helper's distance calculation records
 * lastMoveY. dispatchScrollEvent reads both and only then moves currentPosition.
 */
package com.baidu.voice.assistant.ui.recommend.landing

import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class PageLayoutManager : androidx.recyclerview.widget.LinearLayoutManager, View.OnTouchListener {
    private lateinit var recyclerView: RecyclerView

    private var pageListener: PageListener? = null
    /**
     * Index of the page last selected; -1 until attached, then 0.
     */
    private var currentPosition = -1 //保存当前位置

    /**
     * Delta of the latest vertical scroll; a positive value is passed to listeners as isUp = true.
     */
    private var dy = 0
    /**
     * Vertical offset of the latest snap target from the list centre; 0 means it was already
     * centred.
     */
    private var lastMoveY = 0

    private var pageHelper:PageHelper = PageHelper()

    constructor(context: Context) : super(context) {
    }

    fun setOnPageListener(listener: PageListener) {
        pageListener = listener
    }

    fun clearPageListener() {
        pageListener = null
    }

    /**
     * Pager snap helper that, besides snapping, records the target's vertical offset in lastMoveY
     * and changes fling targeting on the first page.
     */
    private inner class PageHelper : PagerSnapHelper() {

        override fun findTargetSnapPosition(layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
            var position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            // While page 0 is current, a target at or before index 0 becomes NO_POSITION, so this
            // helper names no fling target from the first page.
            if (position <= 0 && currentPosition == 0) { //第一个decoration显示时，需要定位到第一个decoration
                position = RecyclerView.NO_POSITION
            }
            return position
        }

        override fun calculateDistanceToFinalSnap(layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager, targetView: View): IntArray? {
            // The array is filled only so that its vertical entry can be stored in lastMoveY; the
            // returned distances come from the base class.
            val out = IntArray(2)
            if (layoutManager.canScrollHorizontally()) {
                out[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager))
            } else {
                out[0] = 0
            }

            if (layoutManager.canScrollVertically()) {
                out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager))
            } else {
                out[1] = 0
            }
            lastMoveY = out[1]
            return super.calculateDistanceToFinalSnap(layoutManager, targetView)
        }

        private fun distanceToCenter(layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager,
                                     targetView: android.view.View, helper: OrientationHelper): Int {
            // Example: a child starting at 300 with height 800 has centre 700; with no padding and
            // total space 1000 the container centre is 500, giving 200.
            val childCenter = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2
            val containerCenter: Int
            if (layoutManager.getClipToPadding()) {
                containerCenter = helper.startAfterPadding + helper.totalSpace / 2
            } else {
                // Without padding clipping, the container centre is taken as half of the end
                // coordinate.
                containerCenter = helper.end / 2
            }
            return childCenter - containerCenter
        }

        var verticalHelper: OrientationHelper? = null
        var horizontalHelper: OrientationHelper? = null

        /**
         * Each helper is created on first use and then reused.
         */
        private fun getVerticalHelper(layoutManager: (androidx.recyclerview.widget.RecyclerView.LayoutManager)): OrientationHelper {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
            return verticalHelper!!
        }

        private fun getHorizontalHelper(layoutManager: (androidx.recyclerview.widget.RecyclerView.LayoutManager)): OrientationHelper {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            return horizontalHelper!!
        }
    }

    override fun onScrollStateChanged(state: Int) {
        pageListener?.onScrollStateChanged(state)
        when (state) {
            RecyclerView.SCROLL_STATE_SETTLING -> {
                val firstPos = findFirstVisibleItemPosition()
                // When settling begins on item 0 after a later page was selected, currentPosition
                // drops to 0, so the next idle dispatch compares against page 0.
                if (firstPos == 0) { //第一个decoration滚动状态为 SETTLING，需要抖开
                    if (currentPosition > 0) {
                        currentPosition = 0
                    }
                }
            }
            RecyclerView.SCROLL_STATE_IDLE -> run {
                dispatchScrollEvent()
            }
        }
    }

    private fun dispatchScrollEvent() {
        pageListener?.run {
            val snapView = pageHelper.findSnapView(this@PageLayoutManager)
            // With no snap view the position falls back to 0.
            val position = snapView?.let { this@PageLayoutManager.getPosition(it) } ?: 0

            // isScrollAway is true when the snapped position differs from the current page, e.g.
            // current 2 and snapped 3. isAutoScroll is true when lastMoveY was 0.
            this.onPageScrolled(dy > 0, position, currentPosition != position, lastMoveY == 0)

            //最终滑动位置回调, lastMoveY为0说明是接着切换Item-没有scrolling事件
            if (lastMoveY != 0 && snapView != null) {
                // Apart from attaching and the settle reset, currentPosition changes only here,
                // and only after a snap that actually moved.
                currentPosition = position
                val holder = recyclerView.getChildViewHolder(snapView)
                this.onPageSelected(dy > 0, currentPosition, holder)
            }
        }
    }

    private val stateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            pageListener?.onDetachedToWindow(view)
        }

        override fun onChildViewAttachedToWindow(view: View) {
            pageListener?.onAttachedToWindow(view)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // This returns milliseconds per pixel: at densityDpi 480 it is 0.25, so 1000
                // pixels take about 250 ms.
                return DEFAULT_SPEED / displayMetrics.densityDpi
            }
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        currentPosition = 0
        pageHelper.attachToRecyclerView(view)
        // Removing first keeps one registration even when attach runs again.
        recyclerView.removeOnChildAttachStateChangeListener(this.stateChangeListener)
        recyclerView.addOnChildAttachStateChangeListener(this.stateChangeListener)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        this.dy = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling a touch while the list still moves dispatches right away, not
            // only when it goes idle. Returning false leaves the event unconsumed.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                dispatchScrollEvent()
            }
        }
        return false
    }

    interface PageListener {
        fun onAttachedToWindow(view: View)
        fun onDetachedToWindow(view: View)
        fun onPageSelected(isUp: Boolean, position: Int, viewHolder: RecyclerView.ViewHolder)
        fun onPageScrolled(isUp: Boolean, position: Int, isScrollAway: Boolean, isAutoScroll: Boolean)
        fun onScrollStateChanged(state: Int)
    }

    companion object {
        /**
         * Numerator for the smooth scroll speed, divided by densityDpi.
         */
        const val DEFAULT_SPEED = 120f
    }
}
