/*
 * Pager adapter for the goods depot. It builds one DecorationViewPagerItemView for each id in
 * depotInfoList up front and keeps them in mViewList, so page positions match list indices. Pages
 * are attached and detached rather than recreated. The remaining methods forward refresh, download
 * and use calls to the view at a given position.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.baidu.voice.assistant.ui.decoration.bean.GoodsBean
import com.baidu.voice.assistant.ui.decoration.view.DecorationViewPagerItemView

/**
 * 道具商店 viewpager 适配器
 */
class DepotViewpagerAdapter(context: Context, depotInfoList: MutableList<Int>, goodsClickCallback: DepotRecyclerAdapter.GoodsClickCallback) : PagerAdapter() {

    private var mViewList = ArrayList<DecorationViewPagerItemView>()

    private var context: Context
    private var depotInfoList: MutableList<Int>

    init {
        this.context = context
        this.depotInfoList = depotInfoList
        // Each view is bound to its id, to the show info DepotDressDataManager returns for that
        // id, and to the shared click callback.
        depotInfoList.forEach {
            // 根据传入的itemId创建view
            val view = DecorationViewPagerItemView(context).apply {
                setDataAndCallback(it, DepotDressDataManager.get().getShowInfoById(it), goodsClickCallback)
            }
            mViewList.add(view)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == `object`
    }

    override fun getCount(): Int {
        return depotInfoList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // This only detaches the view; the cached view stays in mViewList for the next
        // instantiateItem.
        container.removeView(mViewList[position])
    }

    fun refreshCurrView(currPos: Int, fr: String) {
        // An adapter built from an empty id list has no views, so the call returns early.
        if (mViewList.isEmpty()) return
        mViewList[currPos].refresh()
        // Besides the current page, each page whose id is 6 is refreshed when fr is "house", or
        // whose id is 8 for any other fr. So the current page may be refreshed twice.
        if (fr == "house") {
            depotInfoList.forEachIndexed { index, it ->
                if (it == 6) {
                    mViewList[index].refresh()
                }
            }
        } else {
            depotInfoList.forEachIndexed { index, it ->
                if (it == 8) {
                    mViewList[index].refresh()
                }
            }
        }
    }

    fun downloadRefresh(currPos: Int, isLastItem: Boolean, itemPost: Int) {
        if (mViewList.isEmpty()) return
        mViewList[currPos].refreshSelected(itemPost)
    }

    fun downloadFail(currPos: Int) {
        if (mViewList.isEmpty()) return
        mViewList[currPos].refreshSelectedFail()
    }

    /**
     * 主动使用道具
     */
    fun useGoodsNow(goodsItem: GoodsBean, currPos: Int) {
        mViewList[currPos].useGoodsNow(goodsItem)
    }

    fun getCurrFirstPosition(currPos: Int): IntArray? {
        return mViewList[currPos].getCurrFirstPosition()
    }

}
