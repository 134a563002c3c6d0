/*
 * Spaces the items of a two-column list. Each item gets COLUMN_SPACE on the side facing its
 * neighbour, and getRowSpace adds ROW_SPACE below every row except the last. When the item count
 * is odd, item 0 sits alone in the first row with MARGIN on both sides, which moves every later
 * item into the other column.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DeviceUtils

class DeComposeItemDecoration(context: Context) : RecyclerView.ItemDecoration(){

    /**
     * Both neighbours apply this, so columns end up 2 × 9 dp apart.
     */
    val COLUMN_SPACE = DeviceUtils.dip2px(context,  9)

    val ROW_SPACE = DeviceUtils.dip2px(context, 18)

    /**
     * 条目数为奇数时，首个条目的左右边距
     */
    val MARGIN = DeviceUtils.dip2px(context,  63)

    val COLUNM_NUM = 2

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // Without an adapter the offsets stay untouched.
        parent.adapter ?: return
        val itemCount = parent.adapter!!.itemCount
        if (itemCount % COLUNM_NUM == 0) {
            if (itemPosition % COLUNM_NUM == 0) {
                outRect.right = COLUMN_SPACE
                outRect.bottom = getRowSpace(itemPosition, itemCount)
            } else {
                outRect.left = COLUMN_SPACE
                outRect.bottom = getRowSpace(itemPosition, itemCount)
            }
        } else {
            if (itemPosition == 0){
                outRect.left = MARGIN
                outRect.right = MARGIN
                outRect.bottom = getRowSpace(itemPosition, itemCount)
            } else {
                if (itemPosition % COLUNM_NUM == 0) {
                    outRect.left = COLUMN_SPACE
                    outRect.bottom = getRowSpace(itemPosition, itemCount)
                } else {
                    outRect.right = COLUMN_SPACE
                    outRect.bottom = getRowSpace(itemPosition, itemCount)
                }
            }
        }
    }

    fun getRowSpace(itemPosition: Int, itemCount: Int): Int {
        return if (itemCount % COLUNM_NUM == 0) {
            // Row index is position / 2. With 4 items, positions 2 and 3 give 2 == 5 / 2, so the
            // last row gets no bottom gap.
            if ((itemPosition / 2) + 1 == (itemCount + 1) / 2) {
                0
            } else {
                ROW_SPACE
            }
        } else {
            // Item 0 is row 0, and later items pair up as (position + 1) / 2. With 5 items,
            // positions 3 and 4 give 3 == 7 / 2.
            if (((itemPosition + 1) / 2) + 1 == (itemCount + 2) / 2) {
                0
            } else {
                ROW_SPACE
            }
        }
    }

}
