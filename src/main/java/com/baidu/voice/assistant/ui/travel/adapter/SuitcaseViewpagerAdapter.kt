/*
 * A ViewPager adapter that creates one SuitcaseViewPagerItem per info string when it is
 * constructed. Each item is bound to its string and the shared requireItem only when the pager
 * instantiates that page.
 */
package com.baidu.voice.assistant.ui.travel.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.baidu.voice.assistant.ui.travel.model.RequireItem
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseViewPagerItem

import java.util.ArrayList

class SuitcaseViewpagerAdapter(context: Context, infoList: List<String>, private var requireItem: RequireItem?) : PagerAdapter() {
    private var mViewPagerItemList = ArrayList<SuitcaseViewPagerItem>()
    private var mInfoList = ArrayList<String>()

    /**
     * The strings are copied into a separate list, so later changes to the caller's list do not
     * change the page count.
     */
    init {
        mInfoList.clear()
        mInfoList.addAll(infoList)
        for (item in mInfoList) {
            mViewPagerItemList.add(SuitcaseViewPagerItem(context))
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
    
    val list: MutableList<SuitcaseViewPagerItem> get() {
        return mViewPagerItemList
    }

    override fun getCount(): Int = mViewPagerItemList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewPagerItemList[position])
        // Data is bound again each time the page is instantiated, so a revisited page is
        // refreshed.
        mViewPagerItemList[position].setData(mInfoList[position], requireItem)
        return mViewPagerItemList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the page by its position in the list, without using obj.
        container.removeView(mViewPagerItemList[position])
    }
}
