/*
 * Adds spacing around the items of a two-column grid, based on each item's position parity. Even
 * positions get a right gap and odd positions get a left gap, and every item gets a bottom gap.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DeviceUtils

class ComposeItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    val COLUMN_SPACE = DeviceUtils.dip2px(context,6)
    val ROW_SPACE = DeviceUtils.dip2px(context,12)


    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {

        if (itemPosition % 2 == 0) {
            //左边item
            outRect.bottom = ROW_SPACE
            // Each side of the column gap gets 6dp, so adjacent items end up 12dp apart.
            outRect.right = COLUMN_SPACE
        } else {
            outRect.left = COLUMN_SPACE
            outRect.bottom = ROW_SPACE

        }
    }


}
