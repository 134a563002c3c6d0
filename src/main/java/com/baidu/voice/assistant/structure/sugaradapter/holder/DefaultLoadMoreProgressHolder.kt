/*
 * Binds a load-more progress row: onBindData styles the container, root and message text from a
 * Data object, while attach and detach start and stop the circular progress animation so it only
 * runs while the row is on screen.
 */
package com.baidu.voice.assistant.structure.sugaradapter.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.uikit.progress.CircularProgressView

/**
 * 加载更多时显示的进度样式
 *
 * @param [view]
 */
class DefaultLoadMoreProgressHolder(view: View) :
    SugarHolder<DefaultLoadMoreProgressHolder.Data>(view) {

    override fun onBindData(data: Data) {
        // Alpha runs from 0 to 255; the Data default of 255 leaves the background fully opaque.
        itemView.findViewById<ConstraintLayout>(R.id.container).background.alpha =
            data.backgroundAlpha
        // Only the bottom padding is replaced; left, top and right are read back from the root, so
        // they keep their layout values.
        itemView.findViewById<FrameLayout>(R.id.root).setPadding(
            itemView.findViewById<FrameLayout>(R.id.root).paddingLeft, itemView.findViewById<FrameLayout>(R.id.root).paddingTop,
            itemView.findViewById<FrameLayout>(R.id.root).paddingRight, data.bottomPadding
        )
        // -1 表示不设置文字颜色
        if (data.textColor != -1) {
            itemView.findViewById<TextView>(R.id.tv_msg).setTextColor(
                data.textColor
            )
        }
    }

    /**
     * Paired with onViewDetachedFromWindow, so a row that scrolls off screen or is recycled stops
     * animating.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        itemView.findViewById<CircularProgressView>(R.id.progress).startAnimation()
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        itemView.findViewById<CircularProgressView>(R.id.progress).stopAnimation()
    }

    class Data {
        /**底部padding */
        var bottomPadding = 0
        /**文字颜色，默认不设置 */
        var textColor = -1
        /**背景的透明度 */
        var backgroundAlpha = 255
    }
}
