/*
 * Adds a 12 dp bottom gap below the last item of a LinearLayoutManager list and no gap below the
 * others.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State

import com.baidu.voice.assistant.utils.DisplayUtil

/**
 * @description:最后一个item的decoration
 */
class TravelSpaceItemDecoration : ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With no layout manager, nothing is set beyond the default offsets.
        val layoutManager = parent.layoutManager as LinearLayoutManager?
        layoutManager?.run {
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                // The indexed set expands to Rect.set(0, 0, 0, value), so only the bottom offset
                // is nonzero.
                outRect[0, 0, 0] = DisplayUtil.dip2px(view.context, 12f)
            } else {
                outRect[0, 0, 0] = 0
            }
        }
    }
}
