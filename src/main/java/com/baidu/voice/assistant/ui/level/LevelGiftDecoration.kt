/*
 * Adds a fixed gap after every item except the last, so the row does not end with trailing space.
 */
package com.baidu.voice.assistant.ui.level

import android.content.Context
import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.utils.DeviceUtils

/***
 * 列表项右侧间距（最后一项除外）
 */
class LevelGiftDecoration constructor(context: Context):RecyclerView.ItemDecoration(){
    /**
     * The gap is 14dp, converted to pixels once when the decoration is constructed.
     */
    val COLUMN_SPACE = DeviceUtils.dip2px(context,14)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // This requires an adapter to be attached; otherwise the !! throws.
        if (itemPosition != parent.adapter!!.itemCount - 1) {
            outRect.right = COLUMN_SPACE
        }
    }
}
