/*
 * Wraps a ViewDragHelper so that its callback can veto taking over a move. The wrapper records the
 * down point itself. On each move it asks the callback about the top child under that point before
 * passing interception on to the wrapped helper. Every other call goes straight through. Build it
 * with create, so that one callback object serves both as the helper's normal callback and as the
 * veto.
 */
package com.baidu.voice.assistant.textmode.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper

/**
 * ViewDragHelper whose callback may also refuse to take over a move: before a move is intercepted,
 * canInterceptMoveEvent is asked with the child under the gesture's down point and the distance
 * moved since then.
 */
class SuperViewDragHelper private constructor(
    private val helper: ViewDragHelper,
    private val callback: Callback
) {

    abstract class Callback : ViewDragHelper.Callback() {
        /**
         * The default of true keeps plain ViewDragHelper behaviour. left and top are the child's
         * current position; dx and dy are measured from the down point.
         */
        open fun canInterceptMoveEvent(changedView: View, left: Int, top: Int, dx: Int, dy: Int): Boolean = true
    }

    /**
     * Both the child lookup and dx/dy use the touch start, so the child asked is the one first
     * touched, not the one under the finger now.
     */
    private var downX = 0f
    private var downY = 0f

    val touchSlop: Int
        get() = helper.touchSlop

    val viewDragState: Int
        get() = helper.viewDragState

    fun shouldInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val child = helper.findTopChildUnder(downX.toInt(), downY.toInt())
                if (child != null && !callback.canInterceptMoveEvent(child, child.left, child.top,
                        (ev.x - downX).toInt(), (ev.y - downY).toInt())) {
                    // A vetoed move never reaches helper.shouldInterceptTouchEvent. For example, a
                    // down at (100, 200) and a move to (130, 205) asks with dx 30 and dy 5.
                    return false
                }
            }
        }
        // DOWN, allowed MOVEs and every other action still reach the helper, so its own gesture
        // tracking stays complete.
        return helper.shouldInterceptTouchEvent(ev)
    }

    fun processTouchEvent(ev: MotionEvent) = helper.processTouchEvent(ev)

    fun continueSettling(deferCallbacks: Boolean) = helper.continueSettling(deferCallbacks)

    fun settleCapturedViewAt(finalLeft: Int, finalTop: Int) = helper.settleCapturedViewAt(finalLeft, finalTop)

    fun smoothSlideViewTo(child: View, finalLeft: Int, finalTop: Int) = helper.smoothSlideViewTo(child, finalLeft, finalTop)

    companion object {
        fun create(forParent: ViewGroup, sensitivity: Float, cb: Callback): SuperViewDragHelper {
            return SuperViewDragHelper(ViewDragHelper.create(forParent, sensitivity, cb), cb)
        }
    }
}
