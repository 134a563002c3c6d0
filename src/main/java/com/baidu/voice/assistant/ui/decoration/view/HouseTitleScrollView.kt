/*
 * Horizontal strip of titles that, when an item is selected, scrolls so the chosen child stays at
 * least one child-width away from either screen edge. The title container is looked up lazily as
 * the first child, and only if it is a LinearLayout.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.baidu.voice.assistant.utils.DeviceUtils

class HouseTitleScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    var titleContainer: LinearLayout? = null

    /**
     * 设置当前scrollView的选中位置
     */
    fun setCurrSelect(pos: Int) {
        if (titleContainer == null) {
            titleContainer = getChildAt(0) as? LinearLayout
        }

        // A missing container counts as zero children, so that case and any out-of-range position
        // do nothing.
        if (pos < titleContainer?.childCount ?: 0) {
            val location = intArrayOf(0, 0)
            val child = titleContainer?.getChildAt(pos)
            child?.getLocationOnScreen(location)
            //子view左
            val left = location[0]
            val width = child?.width ?: 0
            //子view右
            val right = left + width
            //屏幕宽度
            val screenWidth = DeviceUtils.getDisplayWidth(context)

            // Uses on-screen coordinates with the child's width as the margin. For example, width
            // 100 and left 40 scrolls by −60. With screen width 1080 and right 1050, it scrolls by
            // 1050 − 1080 + 100 = 70.
            if (left < width) {
                smoothScrollBy(left - width, 0)
            } else if (right > screenWidth - width) {
                smoothScrollBy(right - screenWidth + width, 0)
            }
        }
    }

}
