/*
 * Sets the item offsets for the fragment's list, using negative dp values converted to pixels so
 * that items overlap one another.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.utils.DisplayUtil

class UpListItemDecoration(private val fragment: ManualCompositeFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // The base call resets outRect to zero, so positions other than 2 and 3 keep a zero top
        // offset.
        super.getItemOffsets(outRect, view, parent, state)
        // Items at positions 2 and 3 are pulled up; every item overlaps its left neighbour
        if (parent.getChildAdapterPosition(view) == 2 || parent.getChildAdapterPosition(view) == 3) {
            outRect.top = DisplayUtil.dip2px(fragment.context, (-17).toFloat())
        }
        // Also applied to position 0, so the first item shifts 9dp left past the list's start
        // edge.
        outRect.left=DisplayUtil.dip2px(fragment.context,(-9).toFloat())
    }
}
