/*
 * Adds a fixed gap below every recommend-list row, sized once from 7dp at construction.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DeviceUtils

class RecItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    var ROW_SPACE = DeviceUtils.dip2px(context, 7)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // Only the bottom is set, so the other sides keep whatever outRect already holds.
        outRect.bottom = ROW_SPACE
    }
}
