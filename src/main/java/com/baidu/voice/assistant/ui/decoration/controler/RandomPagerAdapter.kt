/*
 * Shows one RandomPagerItemView page per title type in a ViewPager, and builds the pages only for
 * types that have goods. setDataListAsync must run first: it builds the pages in title order and
 * records each page's type id in a parallel list. instantiateItem and destroyItem only attach and
 * detach these prebuilt views. The add methods then route goods into a page's inner adapter,
 * either by page index or by type id through that parallel list.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.baidu.voice.assistant.ui.decoration.bean.DepotGoodsInfo
import com.baidu.voice.assistant.ui.decoration.bean.DepotInfoBean
import com.baidu.voice.assistant.ui.decoration.view.RandomPagerItemView

class RandomPagerAdapter(
    private var context: Context,
    private var titleInfoList: List<Int>,
    private var goodsClickCallback: RandomListAdapter.GoodsClickCallback?
) : PagerAdapter() {

    /**
     * Pages in display order; count and positions come from this list, and setDataListAsync
     * replaces it as a whole.
     */
    private var mViewList = ArrayList<RandomPagerItemView>()

    private var mViewListAsync = ArrayList<RandomPagerItemView>()

    /**
     * Entry i is the type id of page i. Example: titles [3, 5, 7] with goods only for types 5 and
     * 7 give [5, 7], so type 7 maps to page 1.
     */
    private var mPageTypeList = ArrayList<Int>()


    override fun getCount(): Int {
        return mViewList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(mViewList[position])
    }


    /**
     * Returns with no pages; otherwise currPos must be a valid page index.
     */
    fun refreshCurrView(currPos: Int) {
        if (mViewList.isEmpty()) {
            return
        }
        val currView = mViewList[currPos]
        currView.refresh()
    }

    /**
     * pageId is used directly as a page index, not as a type id, so it must be below the page
     * count.
     */
    fun addItemByPageId(goods: DepotGoodsInfo?, pageId: Int, pos: Int) {
        val currView = mViewList[pageId]
        currView.adapter?.addItemGoods(goods, pos)
    }

    /**
     * Null goods, or goods whose type is not a title type or has no page, change nothing; only the
     * first matching title is used.
     */
    fun addSomeByPageId(goods: DepotGoodsInfo?, pos: Int) {
        val size = titleInfoList.size
        for (i in 0 until size) {
            if (goods?.typeId == titleInfoList[i]) {
                // The page index is looked up from the title types that got a page.
                val pageIndex = mPageTypeList.indexOf(titleInfoList[i])
                if (pageIndex < 0) {
                    return
                }
                val currView = mViewList[pageIndex]
                currView.adapter?.addSomeGoods(goods, pos)
                return
            }
        }
    }


    /**
     * A null or empty list leaves the current pages as they are.
     */
    fun setDataListAsync(goodsList: List<DepotInfoBean>?) {
        if (goodsList.isNullOrEmpty()) {
            return
        }

        mViewListAsync = ArrayList()
        val pageTypes = ArrayList<Int>()
        // One page per title type, in title order, for the first matching goods entry
        for (typeId in titleInfoList) {
            for (i in 0 until goodsList.size) {
                if (typeId == goodsList[i].typeId) {
                    val itemView = RandomPagerItemView(context)
                    // The second argument is this page's index, which is the list size before the
                    // add.
                    itemView.setDataAndCallback(typeId, mViewListAsync.size, goodsList[i].myBag?.resInfos)
                    itemView.setCallback(goodsClickCallback)
                    mViewListAsync.add(itemView)
                    pageTypes.add(typeId)
                    break
                }
            }
        }
        // The views and the type list are swapped together before the notify, so the count and the
        // type lookup agree.
        mViewList = mViewListAsync
        mPageTypeList = pageTypes
        notifyDataSetChanged()
    }

}
