/*
 * Spaces RecyclerView items apart by adding a bottom offset to every item except the last, and
 * only when the list holds two or more items.
 */
package com.baidu.voice.assistant.hiboard.cards.hotlist

import android.content.Context
import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.utils.DisplayUtil

class HotlistItemDecoration(var context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Converted from dp to pixels once at construction.
     */
    val NORMAL_SPACE: Int = DisplayUtil.dip2px(context, 21.4f)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        val adapter = parent.adapter ?: return
        // A single item, or a position at or past the count, gets no offset.
        if (adapter.itemCount <= 1 || itemPosition >= adapter.itemCount) {
            return
        }
        // No spacing below the last item
        if (itemPosition == adapter.itemCount - 1) {
            outRect.bottom = 0
        } else {
            outRect.bottom = NORMAL_SPACE
        }
    }
}
