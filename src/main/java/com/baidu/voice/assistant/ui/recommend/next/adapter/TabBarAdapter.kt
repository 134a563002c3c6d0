/*
 * Builds the tab titles and the wrapping indicator for a CommonNavigator from a list of RecTabVO,
 * and gives every title view the same click listener. The list is never changed in place; each
 * change assigns a new list and then calls notifyDataSetChanged. refresh keeps the first tab and a
 * hot-board tab at position 1, then appends the new tabs. Hiding the hot-board tab stores it so
 * that showing it again puts it back at index 1. changeRecMode sets the colors without notifying,
 * so the new colors show only when a later notify rebuilds the views.
 */
package com.baidu.voice.assistant.ui.recommend.next.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.baidu.voice.assistant.ui.recommend.next.model.RecTabVO
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TabBarAdapter(
    private var mData: List<RecTabVO>,
    private val mTabClickListener: View.OnClickListener
) : CommonNavigatorAdapter() {

    private var mNormalColor: Int = Color.parseColor("#1F1F1F")
    private val mSelectedColor: Int = Color.parseColor("#A016E5")
    private var mIndicatorColor: Int = Color.parseColor("#B3FFFFFF")
    /**
     * Holds the last hot-board tab removed by hideHotBoardTab and stays null until one is removed.
     */
    private var hotBoardTabVo: RecTabVO? = null

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        // The index comes from the navigator and stays below getCount, so it is inside mData.
        titleView.text = mData[index].tabName
        titleView.normalColor = mNormalColor
        titleView.selectedColor = mSelectedColor
        // The shared listener receives the clicked view, and this tag is the only value on it that
        // tells which tab was clicked.
        titleView.tag = index
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.78f)
        titleView.setOnClickListener(mTabClickListener)
        return titleView
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val wrapPagerIndicator = WrapPagerIndicator(context)
        wrapPagerIndicator.fillColor = mIndicatorColor
        return wrapPagerIndicator
    }

    fun getTabInfo(index : Int) : RecTabVO{
        // An index at or past the end returns an empty RecTabVO instead of throwing; for example,
        // size 3 and index 3 give RecTabVO(). A negative index still throws.
        return if (mData.size > index) mData[index] else {
            RecTabVO()
        }
    }

    fun getData(): List<RecTabVO> {
        return mData
    }

    fun refresh(newData: List<RecTabVO>) {
        // The current list must not be empty, because mData[0] throws on an empty list.
        val list = mutableListOf(mData[0])
        if (mData.size > 1){
            // The hot-board tab is kept only when it sits at index 1, so [A, hotboard, B]
            // refreshed with [C, D] becomes [A, hotboard, C, D].
            if (TextUtils.equals(mData[1].tabId, "hotboard")){
                list.add(mData[1])
            }
        }
        list.addAll(newData)
        mData = list
        notifyDataSetChanged()
    }

    fun getHotBoardTabVo() : RecTabVO?{
        return hotBoardTabVo
    }

    /**
     * 播放模式 隐藏 热榜单
     */
    fun hideHotBoardTab() {
        // The removed tab is kept so showHotBoardTab can reinsert it; with no hot-board tab in the
        // list, the stored tab and the list are untouched.
        val found = mData.firstOrNull { it.tabId == "hotboard" }
        found?.let {
            hotBoardTabVo = it
            val filter = mData.filter { it.tabId != "hotboard" }
            mData = filter
            notifyDataSetChanged()
        }
    }

    /**
     * 推荐模式 显示 热榜单
     */
    fun showHotBoardTab(){
        // This check stops a second hot-board tab from being added when the list already has one.
        if (mData.any { it.tabId == "hotboard" }) return
        hotBoardTabVo?.let {
            val list = mutableListOf<RecTabVO>().also {
                it.addAll(mData)
            }
            // This needs at least one tab in the list, because adding at index 1 of an empty list
            // throws. For example, [A, B] becomes [A, hotboard, B].
            list.add(1, it)
            mData = list
            notifyDataSetChanged()
        }
    }

    /**
     * Unlike updateColor, this does not call notifyDataSetChanged.
     */
    private fun updateNormalColor(tabTextColor: Int, indicatorColor: Int){
        mNormalColor = tabTextColor
        mIndicatorColor = indicatorColor
    }

    fun updateColor(color: Int, indicatorColor: Int){
        mNormalColor = color
        mIndicatorColor = indicatorColor
        notifyDataSetChanged()
    }

    fun changeRecMode(recMode: String){
        // Any other mode string leaves the colors and tabs unchanged.
        when(recMode){
            "REC_MODE" -> {
                updateNormalColor(tabTextColor =  Color.parseColor("#1F1F1F"), indicatorColor = Color.parseColor("#B3FFFFFF"))
                showHotBoardTab()
            }
            "PLAY_MODE" -> {
                updateNormalColor(tabTextColor = Color.parseColor("#FFFFFF"), indicatorColor = Color.parseColor("#F2FFFFFF"))
                hideHotBoardTab()
            }
            else -> {}
        }
    }
}
