/*
 * Puts a divider of size pixels after every adapter item except the last. getItemOffsets reserves
 * the gap below (vertical) or to the right (horizontal) of each item, and onDraw fills that same
 * gap with the paint colour for each attached child. Both use the same position test, so gap and
 * stripe stay aligned. span limits the stripe's cross length to maxLength, centred within the
 * RecyclerView's padded area.
 */
package com.baidu.voice.assistant.ui.widget.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 线性列表的分隔线：相邻两项之间留 size 像素并画成 color；
 * maxLength 大于 0 时线长不超过它（居中）。最后一项后不画。
 */
class LinearItemDecoration @JvmOverloads constructor(
        private val orientation: Int,
        color: Int,
        private val size: Int,
        private val maxLength: Int = 0
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // The position is negative for a child with no adapter position, and items at or past the
        // last index get no gap. With 5 items last is 4, so positions 0 to 3 get offsets.
        if (position < 0 || position >= last) {
            return
        }
        // Any orientation value other than VERTICAL is treated as horizontal, here and in onDraw.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.bottom = size else outRect.right = size
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= last) {
                continue
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                val (start, end) = span(parent.paddingLeft, parent.width - parent.paddingRight)
                // The stripe starts at the child's bottom edge, where the reserved gap begins, and
                // is size pixels thick.
                c.drawRect(start.toFloat(), child.bottom.toFloat(), end.toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                val (start, end) = span(parent.paddingTop, parent.height - parent.paddingBottom)
                c.drawRect(child.right.toFloat(), start.toFloat(), (child.right + size).toFloat(), end.toFloat(), paint)
            }
        }
    }

    /**
     * Returns the full range when maxLength is 0 or less, or when the space already fits.
     * Otherwise it centres the stripe: range 0 to 1000 with maxLength 600 gives middle 500 and a
     * stripe from 200 to 800.
     */
    private fun span(start: Int, end: Int): Pair<Int, Int> {
        if (maxLength <= 0 || end - start <= maxLength) {
            return Pair(start, end)
        }
        val middle = (start + end) / 2
        return Pair(middle - maxLength / 2, middle + maxLength / 2)
    }
}
