/*
 * Gives every RecyclerView item an 8 dp right gap and no other offset, with the dp value converted
 * to pixels once at construction.
 */
package com.baidu.voice.assistant.ui.mall.decoration

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * @Description   调整Gif的间距
 */
class GifItemDecoration (context: Context) : RecyclerView.ItemDecoration() {
    val COLUMN_SPACE = DeviceUtils.dip2px(context, 8)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {

        outRect.right = COLUMN_SPACE
    }
}
