/*
 * A tab title that switches its text colour only when its page is selected or deselected. The
 * enter and leave callbacks are empty, so the colour changes at once rather than blending during a
 * swipe.
 */
package com.baidu.voice.assistant.hiboard.widgets

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A tab title of the host pager ("简报" / "互动"): drawn in the selected colour on its page and in
 * the normal colour otherwise.
 */
class HiBoardPagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {

    private var normalColor = 0
    private var selectedColor = 0

    init {
        gravity = Gravity.CENTER
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
    }

    fun setNormalColor(color: Int) {
        normalColor = color
        // Applied at once so the title has a colour before any page is selected.
        setTextColor(color)
    }

    fun setSelectedColor(color: Int) {
        // Only stored here; it takes effect on the next onSelected.
        selectedColor = color
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
