/*
 * Adds a fixed right gap after each item except the last, giving even spacing between neighbouring
 * items.
 */
package com.baidu.voice.assistant.ui.level

import android.content.Context
import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.utils.DeviceUtils

public class LevelAbilityDecoration : RecyclerView.ItemDecoration {
    public val COLUMN_SPACE: Int

    constructor(context: Context) {
        COLUMN_SPACE = DeviceUtils.dip2px(context, 36)
    }

    public override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // This throws if the RecyclerView has no adapter. With 3 items, positions 0 and 1 get the
        // gap and position 2 gets none.
        val itemCount: Int = parent.getAdapter()!!.getItemCount()
        // No trailing space after the last item
        if (itemPosition != itemCount - 1) {
            outRect.right = COLUMN_SPACE
        }
    }
}
