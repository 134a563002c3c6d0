/*
 * Spaces items as two alternating columns by position: even positions get a right gap and odd
 * positions a left gap. Together these make one combined gutter between the columns. Every item
 * gets the row gap below it. Both sizes are computed once, when the decoration is built.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DeviceUtils

class InterestItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    val COLUMN_SPACE = DeviceUtils.dip2px(context, 5)
    val ROW_SPACE = DeviceUtils.dip2px(context, 10)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (itemPosition%2==0){
            outRect.bottom = ROW_SPACE
            outRect.right = COLUMN_SPACE
        }else{
            outRect.left = COLUMN_SPACE
            outRect.bottom = ROW_SPACE
        }
    }
}
