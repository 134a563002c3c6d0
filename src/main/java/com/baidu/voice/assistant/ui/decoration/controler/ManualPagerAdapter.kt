/*
 * Builds one ManualPagerItemView page per title type id that has matching goods and hands the
 * pages to a ViewPager. setDataListAsync rebuilds the page list, while instantiateItem and
 * destroyItem just add and remove those prebuilt views. Pages follow the order of titleInfoList,
 * not of the goods list.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.baidu.voice.assistant.ui.decoration.bean.DepotInfoBean
import com.baidu.voice.assistant.ui.decoration.view.ManualPagerItemView

class ManualPagerAdapter(private var context: Context, private var titleInfoList: MutableList<Int>,
                         private var goodsClickCallback: ManualListAdapter.GoodsClickCallback?)
    : PagerAdapter() {

    private var mViewList = ArrayList<ManualPagerItemView>()
    private var mViewListAsync = ArrayList<ManualPagerItemView>()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount() = mViewList.size

    /**
     * The page view itself is the key object, which isViewFromObject matches by equality.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(mViewList[position])
    }

    /**
     * currPos must be a valid page index; an empty page list makes this a no-op.
     */
    fun refreshCurrView(currPos: Int) {
        if (this.mViewList.isNullOrEmpty()) return
        this.mViewList[currPos].refresh()
    }

    fun setDataListAsync(goodsList: List<DepotInfoBean>?) {
        if (goodsList.isNullOrEmpty()) return
        mViewListAsync = ArrayList()
        // For each type id, only the first goods entry with that id becomes a page, and ids with
        // no match get none; e.g. titles [3,1] with goods typeIds [1,3] give pages for goods index
        // 1, then index 0.
        titleInfoList.forEach {  typeId ->
            for (i in goodsList.indices) {
                if (typeId == goodsList[i].typeId) {
                    val pageItem = ManualPagerItemView(context)
                    pageItem.setDataAndCallback(i, typeId, goodsList[i].myBag?.manualInfos ?: emptyList())
                    pageItem.setCallback(goodsClickCallback)
                    // Only the page for the first title is marked selected.
                    if (typeId == titleInfoList[0]) {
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


}
