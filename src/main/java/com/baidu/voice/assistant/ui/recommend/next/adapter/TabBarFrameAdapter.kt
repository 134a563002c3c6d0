/*
 * Gives a CommonNavigator a fixed layout of ten FramePagerTitleView tabs with a wrapping indicator
 * in one fixed fill color. It has no data list, so the index is ignored and every position gets
 * the same kind of view.
 */
package com.baidu.voice.assistant.ui.recommend.next.adapter

import android.content.Context
import android.graphics.Color

import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.indicators.WrapPagerIndicator

class TabBarFrameAdapter: CommonNavigatorAdapter() {
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        // If the navigator passes a null context, the !! throws.
        return FramePagerTitleView(context!!)
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val wrapPagerIndicator = WrapPagerIndicator(context)
        wrapPagerIndicator.fillColor = Color.parseColor("#ebe4e3")
        return wrapPagerIndicator
    }

    override fun getCount(): Int {
        // The count is always 10, whatever content the pages hold.
        return 10
    }
}
