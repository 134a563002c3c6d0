/*
 * Shows a horizontal row of main tabs above a ViewPager of goods pages, keeps the two in step and
 * passes user actions on through GoodsRepositoryLayoutCallBack. mainTabList backs the tab adapter
 * and mainPageList backs the pager adapter. Both lists are changed in place, so each adapter keeps
 * working on the same list instance. showMainTabAndList loads both lists and picks a starting
 * page, showList replaces one page, and updateGoodsInfo patches goods counts. After each page
 * change or load, syncSelectGoodsInfo reports that page's selected goods to the callback.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.mall.MallUtils
import com.baidu.voice.assistant.ui.mall.OnGoodsEventListener
import com.baidu.voice.assistant.ui.mall.adapter.MainPagerAdapter
import com.baidu.voice.assistant.ui.mall.decoration.MainTabDecoration
import com.baidu.voice.assistant.ui.mall.holder.MainTabHolder
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.MainTab
import com.baidu.voice.assistant.ui.mall.model.ResInfo
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem
import kotlinx.android.synthetic.main.mall_goods_repository.view.*
import java.util.LinkedHashMap

class GoodsRepositoryLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The tab adapter gets this exact instance in init, so refill it with clear and addAll rather
     * than assigning a new list, or the adapter keeps the old one.
     */
    var mainTabList: MutableList<MainTab> = mutableListOf()
    /**
     * Holds one map per main tab, in tab order, and the pager adapter gets this instance in init;
     * LinkedHashMap keeps the sub tabs in the order they were inserted.
     */
    var mainPageList: MutableList<LinkedHashMap<SubTab, SubTabItem>> = mutableListOf()
    lateinit var mainTabdapter: SugarAdapter
    lateinit var mainPagerAdapter: MainPagerAdapter
    var mallLoadStatusView: MallLoadStatusView? = null
    var goodsRepositoryLayoutCallBack: GoodsRepositoryLayoutCallBack? = null

    /**
     * Removes any earlier status view first, so at most one is attached, and adds the new one at
     * child index 0, ahead of the inflated content.
     */
    fun showLoadStatus(mallLoadStatus: String) {
        mallLoadStatusView?.let {
            removeView(it)
        }
        mallLoadStatusView = MallLoadStatusView(context).apply {
            updateLoadStatus(mallLoadStatus)
        }
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(mallLoadStatusView, 0, params)
    }

    /**
     * Does nothing when no status view is attached.
     */
    fun hideLoadStatus() {
        mallLoadStatusView?.let {
            removeView(it)
            mallLoadStatusView = null
        }
    }

    init {
        // The inflate has to run before the vp_main_Pager and rv_main_tab accessors below, because
        // they look up children of this layout.
        LayoutInflater.from(context).inflate(R.layout.mall_goods_repository, this)
        orientation = VERTICAL
        // The adapter is built while the list is still empty and shares it with this layout.
        mainPagerAdapter = MainPagerAdapter(context, mainPageList)
        mainPagerAdapter.setOnGoodsEventListener(object : OnGoodsEventListener<GoodsModel> {
            override fun onClick(t: GoodsModel, position: Int, isReal: Boolean) {
                goodsRepositoryLayoutCallBack?.onItemClick(t, position, isReal)
            }

        })
        mainPagerAdapter.setMainPagerCallback(object : MainPagerAdapter.MainPagerCallback {
            override fun subTabClick(subTab: SubTab) {
                goodsRepositoryLayoutCallBack?.subTabClick(subTab)
            }

        })
        vp_main_Pager.adapter = mainPagerAdapter
        vp_main_Pager.overScrollMode = View.OVER_SCROLL_NEVER
        // 设置viewPager监听
        vp_main_Pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The pager and the tab list are filled separately, so a page index may have no
                // matching tab; in that case no page request is sent.
                if (position < mainTabList.size) {
                    goodsRepositoryLayoutCallBack?.getMainTabPage(mainTabList[position])
                }
                // Marks the tab selected, scrolls the tab row to it and reports the page's
                // selected goods, in that order.
                selectMainTab(position)
                MallUtils.smoothScrollToPosition(rv_main_tab, position)
                syncSelectGoodsInfo(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Makes the tab row follow the pager's current item while a swipe settles.
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        MallUtils.smoothScrollToPosition(rv_main_tab, vp_main_Pager.currentItem)
                    }
                }
            }
        })
        mainTabdapter = SugarAdapter
                .Builder
                .with(mainTabList)
                .add(MainTabHolder::class.java, null, object : SugarHolder.OnCreatedCallback<MainTabHolder> {
                    override fun onCreated(holder: MainTabHolder) {
                        holder.setOnItemClickListener(object : OnItemClickListener<MainTab> {
                            override fun onClick(t: MainTab, position: Int) {
                                // 设置viewPager切换的主页
                                vp_main_Pager.setCurrentItem(position)
                                goodsRepositoryLayoutCallBack?.mainTabClick(t)
                                // Scrolls only when the clicked tab's isSelect flag is already
                                // true at this point.
                                if (t.isSelect)MallUtils.smoothScrollToPosition(rv_main_tab, position)
                            }
                        })
                    }
                })
                .build()
        rv_main_tab.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_main_tab.adapter = mainTabdapter
        // Stops a second decoration from stacking if one is already attached.
        if (rv_main_tab.itemDecorationCount == 0) {
            rv_main_tab.addItemDecoration(MainTabDecoration(context))
        }
    }

    /**
     * Sets isSelect on exactly the tab at position; an out-of-range value such as -1 clears every
     * tab.
     */
    fun selectMainTab(position: Int) {
        mainTabList.forEachIndexed { index, mainTab ->
            if (position == index) {
                mainTab.isSelect = true
            } else {
                mainTab.isSelect = false
            }
        }
        mainTabdapter.notifyDataSetChanged()
    }

    /**
     * Works in this order: tabs, then pages, then the selection flag, then the pager position,
     * then the sync. The sync reads the selected goods from the page layout at chooseMainTabIndex.
     */
    fun showMainTabAndList(mainTabList: List<MainTab>, mainPageList: List<LinkedHashMap<SubTab, SubTabItem>>, chooseMainTabIndex: Int) {
        this.mainTabList.clear()
        this.mainTabList.addAll(mainTabList)
        mainTabdapter.notifyDataSetChanged()
        this.mainPageList.clear()
        this.mainPageList.addAll(mainPageList)
        mainPagerAdapter.updateData(this.mainPageList)
        selectMainTab(chooseMainTabIndex)
        vp_main_Pager.setCurrentItem(chooseMainTabIndex)
        syncSelectGoodsInfo(chooseMainTabIndex)
    }

    fun showList(mainPageItem: LinkedHashMap<SubTab, SubTabItem>, chooseMainTabIndex: Int) {
        // chooseMainTabIndex must be an existing index, or the set throws
        // IndexOutOfBoundsException.
        mainPageList[chooseMainTabIndex] = mainPageItem
        mainPagerAdapter.updateData(mainPageList, chooseMainTabIndex)
        syncSelectGoodsInfo(chooseMainTabIndex)
    }

    fun syncCurSelectGoodsInfo() {
        // Example: flags [false, true, false] give 1 and sync page 1. When no tab is flagged the
        // index stays -1 and no callback fires. When several are flagged, the last one wins.
        var selectIndex: Int = -1
        mainTabList.forEachIndexed { index, mainTab ->
            if (mainTab.isSelect) selectIndex = index
        }
        if (selectIndex != -1) syncSelectGoodsInfo(selectIndex)
    }

    /**
     * 同步当前items
     */
    fun syncSelectGoodsInfo(chooseMainTabIndex: Int) {
        // getItem can return null, for example when no page layout exists for the index, and then
        // the fallback branch runs.
        val itemLayout: MainTabPagerItemLayout? = mainPagerAdapter.getItem(chooseMainTabIndex)
        val selectGoods: GoodsModel? = itemLayout?.getSelectGoods()
        if (null != selectGoods) {
            // Position is reported as 0 and isReal as false for every synced selection, whatever
            // the goods' place in the page.
            goodsRepositoryLayoutCallBack?.onItemClick(selectGoods, 0, false)
        } else {
            // An empty GoodsModel with position -1 tells the callback that this page has nothing
            // selected.
            goodsRepositoryLayoutCallBack?.onItemClick(GoodsModel(), -1, false)
        }
    }

    /**
     * Checks each ResInfo against every goods in every page, and updates all goods that match on
     * both resId and type. A goods whose mainTypeId matches no tab's typeId keeps its old resNum.
     */
    fun updateGoodsInfo(resInfos: List<ResInfo>) {
        for (info: ResInfo in resInfos) {
            for (item: LinkedHashMap<SubTab, SubTabItem> in mainPageList) {
                for (subItem: SubTabItem in item.values) {
                    for (goodsInfo: GoodsModel in subItem.resInfos.listIterator()) {
                        if (goodsInfo.resId == info.resId && goodsInfo.type == info.type) {
                            val mainTabIndex = mainTabList.indexOfFirst { goodsInfo.mainTypeId.toInt() == it.typeId }
                            if (mainTabIndex != -1) {
                                goodsInfo.resNum = info.totalNum
                                val itemLayout = mainPagerAdapter.getItem(mainTabIndex)
                                itemLayout?.updateGoodsInfo(goodsInfo)
                            }
                        }
                    }
                }
            }
        }
        // Refreshes the whole pager after every match has been patched.
        mainPagerAdapter.notifyDataSetChanged()
    }

    /**
     * onItemClick gets both real clicks forwarded from the pager and synced selections, which
     * always have isReal set to false.
     */
    interface GoodsRepositoryLayoutCallBack {

        fun onItemClick(goodsModel: GoodsModel, position: Int, isReal: Boolean)

        fun getMainTabPage(mainTab: MainTab)

        fun mainTabClick(mainTab: MainTab)

        fun subTabClick(subTab: SubTab)

    }

}
