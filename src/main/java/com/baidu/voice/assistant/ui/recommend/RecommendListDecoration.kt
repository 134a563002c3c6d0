/*
 * Adds a gap above each RecyclerView row, smaller above the first row, with both sizes computed
 * once at construction.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DeviceUtils

class RecommendListDecoration:RecyclerView.ItemDecoration {
    val ROW_SPACE :Int
    val ROW_SPACE_FIRST :Int
    constructor(context: Context):super(){
        ROW_SPACE = DeviceUtils.dip2px(context,17)
        ROW_SPACE_FIRST = DeviceUtils.dip2px(context,14)
    }
    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {
        // Only the top edge is set: position 0 uses the value from 14, later rows the value from
        // 17.
        if(itemPosition == 0)
            outRect.top = ROW_SPACE_FIRST
        else
            outRect.top = ROW_SPACE
    }
}
