/*
 * A FrameLayout that lets its one child be dragged vertically. On release it either eases the
 * child back to where the drag began or slides it out past the bottom edge (or the top edge, in
 * BOTH mode). Touches reach the ViewDragHelper only when the layout is enabled, interception is on
 * and the target cannot scroll toward its top. Otherwise the plain FrameLayout handling runs.
 * ViewDragCallback records the start position, clamps movement, reports a 0..1 progress to the
 * Callback and picks the end position. computeScroll then drives the settle animation frame by
 * frame.
 */
package com.baidu.voice.assistant.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView

import androidx.core.view.ViewCompat
import androidx.core.widget.ListViewCompat
import androidx.customview.widget.ViewDragHelper

import com.baidu.voice.assistant.log.AppLogger

open class DragExitLayout : FrameLayout {
    companion object {
        /**
         * DOWN stops the child from moving above its start top; BOTH lets it move freely either
         * way (see clampViewPositionVertical).
         */
        const val DOWN = 1

        const val BOTH = 2

        @Retention(AnnotationRetention.RUNTIME)
        annotation class DragMode
    }
    private var TAG: String = ""
    private var dragger: ViewDragHelper  // 拖动工具类
    /**
     * Compared against the release velocity from ViewDragHelper, in pixels per second; positive is
     * downward.
     */
    private var flingVelocity: Int // 释放速度达到多少时，执行关闭View操作（默认是竖直方向）
    @Companion.DragMode
    private var dragMode = DOWN // 允许拖动方向
    /**
     * Example: with a layout height of 2000 and 0.5, a slow release more than 1000 px from the
     * start top closes the view.
     */
    private var dragHeightRatio = 0.5f// 拖拽达到高度多少比例时，关闭界面
    /**
     * Used only to test whether content can still scroll; the dragged view is whichever child
     * ViewDragHelper captures.
     */
    private var target: View ? = null//仅可包含一个view，只作用于这个view的垂直方向
    private var isIntercept = true//是否拦截事件
    /**
     * Y of the last ACTION_DOWN, used in onTouchEvent to ignore moves within touch slop.
     */
    private var downY: Float = 0F
    private var callback : Callback ? =null

    fun setDragMode(@Companion.DragMode mode: Int) {
        dragMode = mode
    }

    fun setDragHeightRatio(dragHeightRatio : Float) {
        this.dragHeightRatio = dragHeightRatio
    }

    fun setIsIntercept(isIntercept: Boolean) {
        this.isIntercept = isIntercept
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, def: Int) : super(context, attrs, def) {
        TAG = DragExitLayout::class.java.simpleName
        //第一个是指定拖动的容器，第二个参数代表灵敏度，第三个代表每次拖拽的回调
        dragger = ViewDragHelper.create(this, 1f, ViewDragCallback(this))
        flingVelocity = 5000
        dragMode = DOWN
        dragHeightRatio = 0.5f
        isIntercept = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        ensureTarget()
        val intercept: Boolean
        // While the target can scroll toward its top, the gesture goes to the child, so a list
        // scrolls back first and dragging only starts at the top.
        if (!isEnabled || canChildScrollUp() || !isIntercept) {
            intercept = super.onInterceptTouchEvent(ev)
        }else{
            intercept = dragger.shouldInterceptTouchEvent(ev)
        }
        return intercept
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        ensureTarget()
        return if (!isEnabled || canChildScrollUp() || !isIntercept) {
            super.onTouchEvent(event)
        } else {
            // ACTION_DOWN is only recorded here. Moves within touch slop of it are dropped, while
            // UP and CANCEL always pass so the helper can release. Returning true keeps the rest
            // of the gesture coming here.
            if(event.action == MotionEvent.ACTION_DOWN){
                downY = event.y
            }else{
                if(Math.abs(event.y - downY) > dragger.touchSlop
                        || event.actionMasked == MotionEvent.ACTION_UP
                        || event.actionMasked == MotionEvent.ACTION_CANCEL){
                    // 将触摸事件交给 ViewDragHelper 处理
                    try {
                        dragger.processTouchEvent(event)
                    } catch (e: Exception) {
                        AppLogger.e("drag error", e)
                    }
                }
            }
            true
        }
    }

    /**
     * 确保目标View
     */
    private fun ensureTarget() {
        // Both touch handlers call this first, so zero or several children throw on the first
        // touch; target is filled only when still null.
        if (childCount != 1) {
            throw Exception("can only be one child view")
        }
        if (target == null) {
            target = getChildAt(0)
        }
    }
    private fun canChildScrollUp(): Boolean {
        return canChildScroll(-1)
    }

    private fun canChildScrollDown(): Boolean {
        return canChildScroll(1)
    }

    /**
     * -1 asks about scrolling toward the top, 1 toward the bottom; with no target this returns
     * false, so dragging is allowed.
     */
    private fun canChildScroll(direction: Int): Boolean {
        val target = this.target ?: return false

        return if (target is ListView) {
            ListViewCompat.canScrollList(target, direction)
        } else {
            target.canScrollVertically(direction)
        }
    }

    /**
     *  继续执行释放后的滑动动画
     */
    override fun computeScroll() {
        // True while the settle animation still has distance to go, so a new frame is requested
        // until the child rests.
        if (dragger.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * 拖动模式
     */
    private class ViewDragCallback(private val layout : DragExitLayout) : ViewDragHelper.Callback() {
        private var originalTop = 0 // 原始顶部距离
        private var originalLeft = 0 //原始左侧距离

        /**
         * Any touched child can be captured.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }

        // 确定水平方向上的移动距离
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Returning the current left pins the child horizontally.
            return child.left
        }

        // 确定垂直方向上的移动距离
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // In DOWN mode a drag above originalTop is held at originalTop.
            return if (layout.dragMode == DOWN) Math.max(originalTop, top) else top
        }

        // 决定一个子 View 可以拖拽的范围的，ViewDragHelper 用它来确定一些拖拽的动画的时长。
        override fun getViewHorizontalDragRange(child: View): Int {
            return 0
        }

        //决定一个子 View 可以拖拽的范围的，ViewDragHelper 用它来确定一些拖拽的动画的时长。
        override fun getViewVerticalDragRange(child: View): Int {
            // A nonzero range lets the helper capture vertical drags; the horizontal range is 0.
            return layout.height
        }

        /**
         * 当子 View 被捕获时，会调用。
         */
        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            Log.i( layout.TAG, "onViewCaptured top : ${capturedChild.top}  activePointerId: $activePointerId")
            // 仅在空闲状态下记录原始位置
            if (layout.dragger.viewDragState == ViewDragHelper.STATE_IDLE) {
                originalLeft = capturedChild.left
                originalTop = capturedChild.top
                layout.callback?.onDragStart()
            }
        }

        /**
         * 当 View 的位置改变时，会调用。此方法用于做对应的响应事件。
         */
        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Downward distance is divided by the room left to the layout bottom, and upward
            // distance by the distance to minus the child height. Example: height 2000,
            // originalTop 0, top 500 gives 0.25; top -300 with child height 1200 gives -300/-1200
            // = 0.25. The result is then held within 0..1.
            var progress =
                    if ((top - originalTop).toFloat() > 0) {
                        (top - originalTop).toFloat() / (layout.height.toFloat() - originalTop)
                    } else {
                        (top - originalTop).toFloat() / (-changedView.height.toFloat() - originalTop)
                    }
            if (progress < 0) {
                progress = Math.max(progress, 0f)
            }
            progress = Math.abs(
                    if (progress > 1) {
                        Math.min(progress, 1f).toFloat()
                    } else {
                        progress
                    }
            )
            // Fires on each position change whose progress is 1, that is, with the child fully at
            // the bottom edge or fully above the top.
            if (progress == 1F) {
                layout.callback?.onDragComplete()
            }
            Log.i(layout.TAG, "onViewPositionChanged progress : $progress")
            layout.callback?.onProgress(progress)
        }


        /**
         * 当手指松开时，会调用此方法。
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val top = releasedChild.top
            val finalTop: Int
            val dragHeight = (layout.height * layout.dragHeightRatio)
            Log.i( layout.TAG, "onViewReleased top : $top  dragHeight: $dragHeight originalTop: $originalTop  yvel: $yvel")
            // Example: height 2000, ratio 0.5, originalTop 0: top 1100 with slow speed settles at
            // 2000, and top 800 returns to 0 after onDragCancel. A fling faster than flingVelocity
            // closes whatever the distance.
            if(top >= originalTop){
                val bottomLimit = layout.height
                if (yvel > layout.flingVelocity) {
                    // 满足快速向下滑动时, 就向下滑出到底部
                    finalTop = bottomLimit
                } else { // 其他情况，根据下滑距离判断
                    if (releasedChild.top >= originalTop + dragHeight) {
                        finalTop = bottomLimit
                    } else {
                        layout.callback?.onDragCancel()
                        finalTop = originalTop
                    }
                }
            }else{
                // At minus the child height, the child's bottom edge lines up with the layout top,
                // fully out of view upward.
                val pointTop = -releasedChild.height
                if (yvel <= -layout.flingVelocity) {
                    finalTop = pointTop
                } else {
                    // 松开手时，上拉距离大于 dragHeight 时，应该将视图滑动到屏幕外
                    if (releasedChild.top <= originalTop -dragHeight) {
                        finalTop = pointTop
                    } else {
                        layout.callback?.onDragCancel()
                        finalTop = originalTop
                    }
                }
            }
            setViewAt(finalTop)
        }

        fun setViewAt(finalTop: Int) {
            // Keeps the start left. invalidate leads to computeScroll, which animates toward this
            // target.
            layout.dragger.settleCapturedViewAt(originalLeft, finalTop)
            layout.invalidate()
        }
    }

    /**
     * 接口
     */
    interface Callback {
        fun onDragStart()
        fun onDragComplete()
        fun onDragCancel()
        fun onProgress(progress: Float)
    }

    /**
     * 接口简化
     */
    abstract class SimpleCallback : Callback {
        override fun onDragCancel() {
        }

        override fun onDragStart() {
        }

        override fun onProgress(progress: Float) {

        }
    }

    fun setCallback(callback: Callback){
        this.callback = callback
    }

    /**
     * Replaces the view used for scroll checks; ensureTarget will not overwrite it since it is no
     * longer null.
     */
    fun setTargetView(target : View){
        this.target = target
    }
}
