/*
 * Spaces first-level shop tabs: 17 dp before the first tab, 25 dp before each later tab, and 25 dp
 * after the last tab.
 */
package com.baidu.voice.assistant.ui.mall.decoration

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * @Description   商店里一级Tab的横线间距
 */
class MainTabDecoration (context: Context) : RecyclerView.ItemDecoration() {
    val COLUMN_FIRST_SPACE = DeviceUtils.dip2px(context, 17)

    val COLUMN_SPACE = DeviceUtils.dip2px(context, 25)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (itemPosition == 0) {
            outRect.left = COLUMN_FIRST_SPACE
        } else {
            outRect.left = COLUMN_SPACE
        }
        // With no adapter the count is null and no right gap is set; with 5 tabs, only position 4
        // gets one.
        val itemCount=parent.adapter?.itemCount
        if (itemCount!=null){
            if (itemPosition==itemCount-1){
                outRect.right=COLUMN_SPACE
            }
        }

    }
}
