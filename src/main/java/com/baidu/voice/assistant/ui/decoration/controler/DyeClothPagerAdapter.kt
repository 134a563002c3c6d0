/*
 * Turns dye data into one DyePagerItemView page per title id and serves those pages to a
 * ViewPager. setDataListAsync must run first, since the count, instantiate and destroy methods and
 * the refresh and new-cloth calls all index the current page list by pager position.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.baidu.voice.assistant.ui.decoration.bean.DyeClothData
import com.baidu.voice.assistant.ui.decoration.bean.DyeResInfo
import com.baidu.voice.assistant.ui.decoration.view.DyePagerItemView

/**
 * @Package：com.baidu.voice.assistant.ui.decoration.controler
 * @describe viewpager适配器
 */
class DyeClothPagerAdapter(private var context: Context,
                           private var titleInfoList: List<Int>,
                           private  var goodsClickCallback: DyeClothListAdapter.GoodsClickCallback?) :PagerAdapter(){

    private var mViewList = ArrayList<DyePagerItemView>()
    private var mViewListAsync = ArrayList<DyePagerItemView>()

    /**
     * instantiateItem returns the page view itself, so the key compares by identity with the view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return mViewList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(mViewList[position])
    }

    /**
     * Returns when there are no pages yet; otherwise currPos must be a valid page position.
     */
    fun refreshCurrView(currPos:Int,index:Int = 0){
        if(mViewList.isEmpty()){
            return
        }
        mViewList[currPos].refresh(index)
    }

    fun setDataListAsync(dyeList: List<DyeClothData>?) {
        if (dyeList.isNullOrEmpty()){
            return
        }
        // Pages are built in a separate list and swapped in before the pager is notified.
        mViewListAsync = ArrayList()
        // Pages follow title order, and only the first data entry matching an id is used; titles
        // with no match get no page. With titles [3,5,7] and typeIds [5,3], the pages are 3 (data
        // index 1) and 5 (data index 0), and 7 is skipped.
        for (id in titleInfoList) {
            for (index in dyeList.indices) {
                if (id == dyeList[index].typeId) {
                    val pageItem = DyePagerItemView(context)
                    pageItem.setDataAndCallback(index, id, dyeList[index].myBag?.resInfos)
                    pageItem.setCallback(goodsClickCallback)
                    // Only the page for the first title id is asked to preselect its first item.
                    if (id == titleInfoList[0]) {
                        pageItem.setSelectedOne()
                    }
                    mViewListAsync.add(pageItem)
                    break
                }
            }
        }
        mViewList = mViewListAsync
        notifyDataSetChanged()
    }

    fun setNewCloth(newCloth: DyeResInfo, currentItem: Int) {
        mViewList[currentItem].setNewCloth(newCloth)
    }

}
