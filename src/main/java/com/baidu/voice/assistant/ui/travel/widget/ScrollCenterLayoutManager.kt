/*
 * Lays out a RecyclerView list like LinearLayoutManager, but a smooth scroll to a position ends
 * with the target item centered rather than just brought into view, and exceptions from a layout
 * pass are caught and printed.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ScrollCenterLayoutManager : LinearLayoutManager {
    constructor(context: Context):super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean):super(context, orientation, reverseLayout)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int):super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * If the base layout throws, the stack trace is printed and the pass ends wherever it stopped.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private inner class CenterSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
        /**
         * 使RecyclerView滑到中间
         */
        override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
        ): Int {
            // Returns the shift that moves the item's centre onto the box's centre, e.g. box
            // 0..1000 and view 1200..1400 give 500 - 1300 = -800; snapPreference is ignored.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            // Delegates to the outer manager so the scroller knows which direction to move while
            // the target is still off screen.
            return this@ScrollCenterLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        override fun getVerticalSnapPreference(): Int {
            // -1 is SNAP_TO_START, but calculateDtToFit above never reads it.
            return -1
        }
    }
}
