/*
 * Adds vertical gaps of 18 dp around rows of a RecyclerView, chosen only by each row's position
 * relative to the adapter's item count.
 */
package com.baidu.voice.assistant.ui.settings

import android.content.Context
import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.utils.DeviceUtils

class PreferenceItemDecoration(var context: Context) : RecyclerView.ItemDecoration() {
    val SPAGE: Int

    init {
        // Converted to pixels once, when the decoration is built.
        SPAGE = DeviceUtils.dip2px(context, 18)
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (itemPosition == 0) {
            outRect.top = SPAGE
        }
        val adapter = parent.adapter
        // With no adapter attached, only the first row gets a gap.
        if (adapter != null) {
            if (itemPosition == adapter.itemCount - 1) {
                outRect.bottom = SPAGE
            } else if (itemPosition == adapter.itemCount - 2) {
                outRect.top = SPAGE
                outRect.bottom = SPAGE
            }
            // 调试模式下倒数第三项增加上间距
            if (DEBUG && itemPosition == adapter.itemCount - 3) {
                outRect.top = SPAGE
            }
        }
    }
}
