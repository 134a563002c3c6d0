/*
 * Lets the user drag this layout's single child up and down between a half-screen rest position
 * (initTop, taken from the child's first layout) and the top edge, or down past the bottom to
 * finish a drag. onInterceptTouchEvent chooses, based on displayMode and whether targetView can
 * still scroll, when to pass a gesture to SuperViewDragHelper; onTouchEvent then feeds it events
 * after checking the keyboard and the excluded area. ViewDragCallback clamps movement, resizes the
 * child while it is above initTop, updates displayMode when the child reaches 0 or initTop, and
 * picks a settle target on release. computeScroll drives the settle animation, and callers follow
 * progress through Callback.
 */
package com.baidu.voice.assistant.textmode.widget

import android.content.Context
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import androidx.annotation.IntDef
import androidx.core.view.ViewCompat
import androidx.core.widget.ListViewCompat
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.SoftKeyboardUtil
import kotlin.math.abs
import kotlin.math.max

/**
 * @description 下拉容器
 */
class TextChatDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The only child, assigned lazily by ensureView; every drag and settle moves this view.
     */
    private var childView: View? = null
    /**
     * The callback is an inner class, so it reads and writes this layout's state (initTop,
     * displayMode, dragStatus) directly.
     */
    private val dragger: SuperViewDragHelper =
        SuperViewDragHelper.create(this, 1f, ViewDragCallback())
    private var callback: Callback? = null
    private var downY = 0f
    /**
     * A release speed beyond this value, in the units of the helper's yvel, completes the drag
     * whatever the position.
     */
    private var flingVelocity = 5000 // 判断触发释放的速度
    private var targetView: View? = null
    private var excludeView: View? = null  // 排除区域 比如导航栏
    /**
     * The three regions hold rectangles in this layout's coordinates and are rebuilt from the
     * current view bounds before each check.
     */
    private var targetRegion: Region = Region() // 默认的可滑动区域
    private var excludeRegion: Region = Region() // 排除这个区域内的滑动事件
    private var childRegion: Region = Region() // 可滑动区域
    /**
     * Zero means "not yet known"; onViewCaptured fills it from the child's position if the layout
     * listener has not done so.
     */
    private var initTop = 0 // view 第一次显示时的高度
    private var initLeft = 0
    private var isIntercept = true //是否拦截事件
    @DisplayMode
    private var displayMode: Int = HALF
        private set
    @DragStatus
    private var dragStatus: Int = START //当前拖动状态

    /**
     * onDragStart fires when a capture begins from the idle state, onDragPositionChanged on every
     * move (maxTop is this layout's height), and onDragCancel when a release sends the child back
     * to where it started.
     */
    interface Callback {
        //拖动取消
        fun onDragCancel()

        //位置改变
        fun onDragPositionChanged(maxTop: Int, initTop: Int, curTop: Int)

        //拖动开始
        fun onDragStart()

    }

    /**
     * onDragPositionChanged stays abstract, so subclasses must implement it.
     */
    abstract class SimpleCallback : Callback {
        override fun onDragCancel() {
        }

        override fun onDragStart() {
        }
    }

    companion object {
        //展示模式
        const val FULL = 1//全屏展示
        const val HALF = 2//半屏展示
        //拖动状态
        const val COMPLETE = 12//拖动完成
        const val CANCEL = 11//拖动取消
        const val START = 13//拖动开始

        const val KEYBOARD_OPEN = 101 // 键盘弹出
        const val KEYBOARD_CLOSE = 102 // 键盘关闭

        //展示模式
        @IntDef(FULL, HALF)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class DisplayMode

        //拖动状态
        @IntDef(COMPLETE, CANCEL, START)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class DragStatus

        @IntDef(KEYBOARD_OPEN, KEYBOARD_CLOSE)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class KeyboardStatus

    }

    @DisplayMode
    fun getCurrentDisplayMode(): Int {
        return displayMode
    }

    /**
     * 设置视图显示的模式
     */
    fun setDisplayMode(@DisplayMode mode: Int) {
        // displayMode is not written here; onViewPositionChanged updates it once the animation
        // lands exactly on 0 or initTop.
        if (displayMode == mode) return
        when (mode) {
            HALF -> {
                // If initTop is still 0, this slides to the same place as FULL.
                smoothSlideViewTo(initTop)
            }
            FULL -> {
                smoothSlideViewTo(0)
            }
            else -> {
                AppLogger.d("current display mode not support")
            }
        }
    }

    // 内容是否可以刷新
    private var refreshEnable = true

    fun setRefreshEnable(enable: Boolean) {
        refreshEnable = enable
    }

    /**
     * When false, both onInterceptTouchEvent and onTouchEvent fall back to plain FrameLayout
     * handling, so no drag can start.
     */
    fun setIsIntercept(isIntercept: Boolean) {
        this.isIntercept = isIntercept
    }

    @KeyboardStatus
    private var softKeyboardStatus = KEYBOARD_CLOSE

    fun setSoftKeyboardStatus(@KeyboardStatus status: Int) {
        softKeyboardStatus = status
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The listener consumes ACTION_DOWN on the excluded view only when hideSoftKeyboard reports
     * true, so the first touch that closes the keyboard does nothing else there.
     */
    fun setExcludeDragView(view: View) {
        excludeView = view
        setExcludeTouchListener()
    }

    /**
     * 设置可拖动区域 排除区域内可滑动
     * view 必须是TextChatDragLayout 的子view
     */
    fun setTargetView(target: View) {
        targetView = target
        setTargetTouchListener()
    }

    /**
     * The same keyboard-closing behavior as the exclude listener, installed on whichever view is
     * the target, including the default child.
     */
    private fun setTargetTouchListener() {
        targetView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                SoftKeyboardUtil.hideSoftKeyboard(context)
            } else {
                false
            }
        }
    }

    private fun setExcludeTouchListener() {
        excludeView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                SoftKeyboardUtil.hideSoftKeyboard(context)
            } else {
                false
            }
        }
    }

    private fun ensureExcludeRegion() {
        // Adds the child's offset to excludeView's parent-relative bounds, so excludeView is
        // treated as a direct child of childView. With no excludeView the rectangle is empty and
        // matches nothing.
        val excludeLeft = (excludeView?.left ?: 0) + (childView?.left ?: 0)
        val excludeRight = (excludeView?.right ?: 0) + (childView?.left ?: 0)
        val excludeTop = (excludeView?.top ?: 0) + (childView?.top ?: 0)
        val excludeBottom = (excludeView?.bottom ?: 0) + (childView?.top ?: 0)
        excludeRegion.set(excludeLeft, excludeTop, excludeRight, excludeBottom)
    }

    private fun ensureTargetRegion() {
        // When the target is the child itself, its bounds are already in this layout's
        // coordinates; any other target is offset as if it were a direct child of childView.
        val offsetLeft = if (targetView === childView) 0 else (childView?.left ?: 0)
        val offsetTop = if (targetView === childView) 0 else (childView?.top ?: 0)
        val targetLeft = (targetView?.left ?: 0) + offsetLeft
        val targetRight = (targetView?.right ?: 0) + offsetLeft
        val targetTop = (targetView?.top ?: 0) + offsetTop
        val targetBottom = (targetView?.bottom ?: 0) + offsetTop
        targetRegion.set(targetLeft, targetTop, targetRight, targetBottom)
    }

    private fun ensureChildRegion() {
        val childLeft = childView?.left ?: 0
        val childRight = childView?.right ?: 0
        val childTop = childView?.top ?: 0
        val childBottom = childView?.bottom ?: 0
        childRegion.set(childLeft, childTop, childRight, childBottom)
    }

    /**
     * Decides per event whether the drag helper takes over the gesture from the scrollable
     * content.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        ensureView()
        if (!isEnabled || !isIntercept) {
            return super.onInterceptTouchEvent(ev)
        }
        ensureTargetRegion()
        // A DOWN outside the target area, such as a header above a list, goes straight to the
        // helper so that area can drag the sheet.
        if (ev.action == MotionEvent.ACTION_DOWN && !targetRegion.contains(ev.x.toInt(), ev.y.toInt())) {
            return dragger.shouldInterceptTouchEvent(ev)
        }

        //处理上下滑动的事件
        AppLogger.d("displayMode: ${displayMode}  action: ${ev.action}  y: ${ev.y}")
        when {
            displayMode == HALF -> {
                // Content that can scroll both ways is in mid-list, so the gesture stays with the
                // content.
                if (canChildScrollUp() && canChildScrollDown()) {
                    return super.onInterceptTouchEvent(ev)
                }
                when {
                    ev.action == MotionEvent.ACTION_DOWN -> {
                        downY = ev.y
                        // On DOWN the helper is primed when a downward drag (refresh disabled,
                        // content at top) or an upward drag (content at bottom) may follow, so it
                        // has the starting point when a later MOVE is intercepted.
                        return if (!refreshEnable && !canChildScrollUp()) {
                            ev.setLocation(ev.x, ev.y)
                            dragger.shouldInterceptTouchEvent(ev)
                        } else if (!canChildScrollDown()) {
                            ev.setLocation(ev.x, ev.y)
                            dragger.shouldInterceptTouchEvent(ev)
                        } else {
                            super.onInterceptTouchEvent(ev)
                        }
                    }
                    else -> {
                        // Distance from the DOWN; e.g. down at y=400 and move at y=380 gives -20,
                        // which exceeds a touch slop of 8 and counts as an upward drag.
                        val dragY = ev.y - downY
                        AppLogger.d("\u6ed1\u52a8\u5217\u8868\u5728\u9876\u90e8: ${!canChildScrollUp()}")
                        return if (!refreshEnable && !canChildScrollUp()) {
                            // 列表不可刷新时 正在向下滑动
                            if (dragY > 0 && abs(dragY) > dragger.touchSlop) {
                                ev.setLocation(ev.x, ev.y)
                                dragger.shouldInterceptTouchEvent(ev)
                            } else {
                                super.onInterceptTouchEvent(ev)
                            }
                        } else {
                            AppLogger.d("\u6ed1\u52a8\u5217\u8868\u5728\u5e95\u90e8: ${!canChildScrollDown()}")
                            // The content is at its bottom and the finger moves up past the slop,
                            // so the sheet is pulled toward full screen.
                            if (!canChildScrollDown() && (dragY < 0 && abs(
                                    dragY
                                ) > dragger.touchSlop)
                            ) {
                                ev.setLocation(ev.x, ev.y)
                                dragger.shouldInterceptTouchEvent(ev)
                            } else {
                                super.onInterceptTouchEvent(ev)
                            }
                        }
                    }
                }
            }
            displayMode == FULL -> {
                // In FULL mode the sheet can only be pulled down, and only when refresh is
                // disabled and the content is at its top.
                if (!refreshEnable && !canChildScrollUp()) {
                    ev.setLocation(ev.x, ev.y)
                    return dragger.shouldInterceptTouchEvent(ev)
                } else {
                    return super.onInterceptTouchEvent(ev)
                }
            }
            else -> {
                return super.onInterceptTouchEvent(ev)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        ensureView()
        if (!isEnabled || !isIntercept) {
            return super.onTouchEvent(event)
        }
        // With the keyboard closed, a DOWN outside the child is left to FrameLayout; with it open,
        // such taps continue so the keyboard can be hidden.
        if (event.action == MotionEvent.ACTION_DOWN) {
            ensureChildRegion()
            if ((!childRegion.contains(event.x.toInt(), event.y.toInt()))
                && softKeyboardStatus == KEYBOARD_CLOSE
            ) {// 排除键盘弹出中的childView点击事件
                return super.onTouchEvent(event)
            }
            ensureExcludeRegion()
            if (excludeRegion.contains(event.x.toInt(), event.y.toInt())) {
                return super.onTouchEvent(event)
            }
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A DOWN that closes the keyboard is consumed here and never reaches the helper.
            val hideSuccess = SoftKeyboardUtil.hideSoftKeyboard(context)
            if (hideSuccess) {
                return true
            }
        }
        // Exceptions from the helper are logged and swallowed; returning true keeps the rest of
        // the gesture coming here.
        try {
            dragger.processTouchEvent(event)
        } catch (e: Exception) {
            AppLogger.e("drag error", e)
        }
        return true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        ensureView()
        // The listener removes itself after the first layout change, so initTop and initLeft keep
        // the child's first laid-out position even after later resizes.
        childView?.addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                initTop = top
                this@TextChatDragLayout.initLeft = left
                childView?.removeOnLayoutChangeListener(this)
            }
        })
    }

    private fun ensureView() {
        // Throws with zero children as well as with several, on every touch and slide call.
        if (childCount != 1) {
            throw Exception("can only be one child view")
        }
        val view: View = getChildAt(0)
        if (childView == null) {
            childView = view
        }
        // Without an explicit target, the child itself is the scroll target and gets the
        // keyboard-hiding listener.
        if (targetView == null) {
            targetView = view
            setTargetTouchListener()
        }
    }

    /**
     * 判断被拖动的view自身是否已经自己顶部
     *
     * @return true 还能向上滚动
     */
    private fun canChildScrollUp(): Boolean {
        // Direction -1 asks whether there is content above, 1 whether there is content below.
        return canChildScroll(-1)
    }

    private fun canChildScrollDown(): Boolean {
        return canChildScroll(1)
    }

    /**
     * 判断targetView 能否向指定方向滚动
     */
    private fun canChildScroll(direction: Int): Boolean {
        if (targetView == null) {
            return false
        }

        // ListView goes through ListViewCompat; other views use canScrollVertically directly.
        if (targetView is ListView) {
            return ListViewCompat.canScrollList(targetView as ListView, direction)
        } else {
            return targetView!!.canScrollVertically(direction)
        }
    }

    override fun computeScroll() {
        // Each frame advances the settle; invalidating schedules the next computeScroll until the
        // helper reports it is done.
        if (dragger.continueSettling(true)) {
            invalidate()
        }
    }

    private inner class ViewDragCallback : SuperViewDragHelper.Callback() {
        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // While at or above initTop, the child's height becomes height - top, keeping its
            // bottom pinned to the layout's bottom (height 2000, top 600 gives 1400). Below
            // initTop it keeps its size and slides down.
            callback?.onDragPositionChanged(height, initTop, top)
            if (top - initTop <= 0) {
                updateDragViewHeight(childView!!, top)
            }
            // The mode changes only on exact hits; positions in between keep the previous mode.
            if (initTop == top) {
                displayMode = HALF
            }
            if (top == 0) {
                displayMode = FULL
            }
        }

        /**
         * Any child is accepted; there is only one.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }

        override fun canInterceptMoveEvent(changedView: View, left: Int, top: Int, dx: Int, dy: Int): Boolean {
            // True only while the child is at or above its rest position.
            return top - initTop <= 0
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // 0: 拖动空闲状态
            if (dragger.viewDragState == 0) {
                // Zero values are treated as unset and filled from the captured view's current
                // position.
                if (initLeft == 0) {
                    initLeft = capturedChild.left
                }
                if (initTop == 0) {
                    initTop = capturedChild.top
                }
                dragStatus = START
                if (callback != null) {
                    callback!!.onDragStart()
                }
            }
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            // A horizontal range of zero with a vertical range of the full height restricts the
            // helper to vertical drags.
            return 0
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return height
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Stops the child from rising above this layout's top edge; there is no lower bound,
            // so it can be dragged past the bottom.
            return max(0, top)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Returning the current left prevents any sideways movement.
            return child.left
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            AppLogger.d("yvel : ${yvel}")

            // The mode at release is the one set by the last exact stop at 0 or initTop.
            if (displayMode == HALF) {
                handleHalfDisplay(releasedChild, yvel)
            } else if (displayMode == FULL) {
                handleFullDisplay(releasedChild, yvel)
            }
        }

        /**
         * 处理半屏展示时 手指释放时的操作
         */
        private fun handleHalfDisplay(releasedChild: View, yvel: Float) {
            // Dragged down from half: completeY is half the child's height below initTop. With
            // initTop 800 and child height 1200, completeY is 1400; a slow release at 1500 settles
            // at the layout's height (COMPLETE), while one at 1000 returns to 800 (CANCEL).
            if (releasedChild.top >= initTop) {
                val completeY = initTop + childView!!.height / 2
                val finalY = height

                //快速滑动可以直接触发完成
                if (yvel <= flingVelocity) {
                    if (releasedChild.top >= completeY) {
                        dragStatus = COMPLETE
                        setViewAt(finalY)
                    } else {
                        dragStatus = CANCEL
                        if (callback != null) {
                            callback!!.onDragCancel()
                        }
                        setViewAt(initTop)
                    }
                } else {
                    dragStatus = COMPLETE
                    setViewAt(finalY)
                }
            } else {
                // Dragged up from half: with initTop 800, completeY is 400. An upward fling faster
                // than -5000 or a release at top ≤ 400 settles at 0, which switches the mode to
                // FULL; otherwise it returns to initTop.
                val completeY = initTop / 2
                if (yvel <= -flingVelocity) {
                    dragStatus = COMPLETE
                    setViewAt(0)
                } else if (releasedChild.top <= completeY) {
                    dragStatus = COMPLETE
                    setViewAt(0)
                } else {
                    dragStatus = CANCEL
                    if (callback != null) {
                        callback!!.onDragCancel()
                    }
                    setViewAt(initTop)
                }
            }
        }

        private fun handleFullDisplay(releasedChild: View, yvel: Float) {
            // The clamp keeps top ≥ 0, so this branch always runs. Release at or below initTop/2,
            // or a fast downward fling, settles at initTop (HALF); otherwise it returns to 0.
            if (releasedChild.top >= 0) {
                val completeY = initTop / 2
                val finalY = initTop
                if (yvel <= flingVelocity) {
                    if (releasedChild.top >= completeY) {
                        dragStatus = COMPLETE
                        setViewAt(finalY)
                    } else {
                        dragStatus = CANCEL
                        if (callback != null) {
                            callback!!.onDragCancel()
                        }
                        setViewAt(0)
                    }
                } else {
                    dragStatus = COMPLETE
                    setViewAt(finalY)
                }
            }
        }


        /**
         * 更新拖拽View的布局大小
         */
        private fun updateDragViewHeight(childView: View, top: Int) {
            // Only FrameLayout.LayoutParams are resized, but requestLayout runs either way.
            val lp: FrameLayout.LayoutParams? = childView.layoutParams as? FrameLayout.LayoutParams
            if (lp != null) {
                lp.height = height - top
            }
            childView.requestLayout()
        }

    }


    /**
     * Used for programmatic mode changes, with no drag capture needed. The left edge is fixed at 0
     * rather than initLeft.
     */
    private fun smoothSlideViewTo(finalTop: Int) {
        ensureView()
        if (dragger.smoothSlideViewTo(childView!!, 0, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Settles the view the helper currently holds, so it is only meaningful during onViewReleased.
     * The invalidate starts the computeScroll loop.
     */
    private fun setViewAt(finalTop: Int) {
        dragger.settleCapturedViewAt(initLeft, finalTop)
        invalidate()
    }
}
