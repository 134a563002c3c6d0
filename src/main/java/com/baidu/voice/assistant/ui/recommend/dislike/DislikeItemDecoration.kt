/*
 * Spaces dislike items as if each row held two, judged by position parity. Even positions get a
 * right gap and odd positions a left gap, so the two columns sit 10dp apart, with 11dp below every
 * item.
 */
package com.baidu.voice.assistant.ui.recommend.dislike

import android.content.Context
import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.utils.DeviceUtils

class DislikeItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    val COLUMN_SPACE = DeviceUtils.dip2px(context, 5)
    val ROW_SPACE = DeviceUtils.dip2px(context, 11)
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (itemPosition % 2 == 0) {
            outRect.bottom = ROW_SPACE
            outRect.right = COLUMN_SPACE
        } else {
            outRect.left = COLUMN_SPACE
            outRect.bottom = ROW_SPACE
        }
    }
}
