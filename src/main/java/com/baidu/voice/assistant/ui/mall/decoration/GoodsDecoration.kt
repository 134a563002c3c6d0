/*
 * Spaces goods cells in rows of four: the first four positions get a 10 dp top gap, and every cell
 * gets a 1 dp bottom gap.
 */
package com.baidu.voice.assistant.ui.mall.decoration

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * @Description   商店里商品
 */
class GoodsDecoration (context: Context) : RecyclerView.ItemDecoration() {
    val SPACE = DeviceUtils.dip2px(context, 1)
    val SPACE_TOP = DeviceUtils.dip2px(context, 10)



    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        /**
         * 前4个条目，设置上部的Space
         */
        if (itemPosition in 0..3) {
            outRect.top=SPACE_TOP
        }
        /**
         * 第一列不设置左部Space
         */
        if (itemPosition % 4 == 0) {
            outRect.left = 0
            outRect.bottom = SPACE
        } else {
            outRect.left = SPACE
            outRect.bottom = SPACE
        }
    }
}
