package com.baidu.voice.assistant.host

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Host页面滑动过程中的动画
 */

class HostPageTransformer : ViewPager2.PageTransformer {


    /**
     * view 初始位置为 0，右移为正向，左移为负向
     * position=≈-1, view 的右边框与 parent 的左边框重合，可视宽度为 0
     * position=≈0, view 完全可视，view 的左边框与 parent 的左边框重合
     * position=≈1, view 的左边框与 parent 的右边框重合，可视宽度为 0
     * position 为绝对值， 为 (itemView.left - parent.paddingLeft) / parent.width
     */
    override fun transformPage(view: View, position: Float) {
        val viewWidth = view.width


        //视图从位置 0 (左) -1 (看不见）
        if (position <= 0) {
            // Shifts the outgoing page right by as much as it scrolls left, so it stays pinned
            // while the next page slides over it. At -0.5 with width 1080, translationX is 540.
            view.translationX = viewWidth * -position
        } else if (position <= 1) {//视图从位置 1（不见）-0（左）
            // Clears any offset the view kept from an earlier position.
            view.translationX = 0F
        }
    }
}
