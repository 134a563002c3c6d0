/*
 * Sets horizontal gaps around RecyclerView items. The first item gets a wider left gap and the
 * last item the same gap on its right, while the others get a narrower left gap.
 */
package com.baidu.voice.assistant.ui.webview.recommendword

import android.content.Context
import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.utils.DeviceUtils

class RecommendWordItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    val ROW_SPACE = DeviceUtils.dip2px(context, 6)
    val ROW_SPACE_FIRST =DeviceUtils.dip2px(context,12)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (itemPosition == 0) {
            outRect.left = ROW_SPACE_FIRST
        } else {
            outRect.left = ROW_SPACE
        }
        // Throws if no adapter is set, and with a single item both sides get the wide gap.
        if (itemPosition == parent.adapter!!.itemCount - 1) {
            outRect.right = ROW_SPACE_FIRST
        }
    }
}
