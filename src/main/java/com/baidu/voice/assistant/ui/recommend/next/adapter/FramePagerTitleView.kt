/*
 * Acts as a pager tab title that shows no text. It shows only a fixed-size translucent block
 * centred in a FrameLayout, and reports that block's bounds through IMeasurablePagerTitleView so
 * an indicator can size itself to it. The selection and scroll callbacks leave the view unchanged.
 */
package com.baidu.voice.assistant.ui.recommend.next.adapter

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.UIUtil
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

class FramePagerTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IMeasurablePagerTitleView {

    /**
     * Content size in pixels; both the child block built in init and the four content bound
     * getters use it, so they stay in step.
     */
    private var mContentWith = UIUtil.dip2px(context, 27.67)
    private var mContentHeight = UIUtil.dip2px(context, 14.33)

    override fun getContentLeft(): Int {
        // Left and right add the view's left offset, while top and bottom do not. For example,
        // with left 200, width 120 and content width 28, the result is 200 + 60 - 14 = 246.
        return left + width / 2 - mContentWith / 2
    }

    override fun getContentRight(): Int {
        return left + width / 2 + mContentWith / 2
    }

    override fun getContentTop(): Int {
        return height / 2 - mContentHeight / 2
    }

    override fun getContentBottom(): Int {
        return height / 2 + mContentHeight / 2
    }

    override fun onSelected(index: Int, totalCount: Int) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    init {
        minimumWidth = UIUtil.dip2px(context, 48.0)

        val frame = View(context)
        val param = LayoutParams(mContentWith, mContentHeight, Gravity.CENTER)
        val margin = UIUtil.dip2px(context, 16.0)
        param.setMargins(margin, 0, margin, 0)
        frame.layoutParams = param
        frame.setBackgroundColor(Color.parseColor("#1A878690"))
        addView(frame)
    }
}
