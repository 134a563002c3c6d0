/*
 * Shows a horizontal strip of sub-tabs above a ViewPager of sub-pages, and keeps the tab
 * selection, the pager position and the strip's scroll in step. updateData fills both from one
 * ordered map, so tab i and page i come from the same entry. When a page is selected, its tab is
 * marked, the strip scrolls to it and the page's selected goods go to onGoodsEventListener. A
 * load-status view is added at construction and removed once usable page data arrives. A tab click
 * moves the pager and notifies mainTabPageCallback.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.ui.mall.MallUtils
import com.baidu.voice.assistant.ui.mall.OnGoodsEventListener
import com.baidu.voice.assistant.ui.mall.adapter.SubPagerAdapter
import com.baidu.voice.assistant.ui.mall.decoration.SubTabDecoration
import com.baidu.voice.assistant.ui.mall.holder.SubTabHolder
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem
import com.baidu.voice.assistant.utils.DisplayUtil

class MainTabPagerItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mainTabPageCallback: MainTabPageCallback? = null

    var onGoodsEventListener: OnGoodsEventListener<GoodsModel>? = null
    var mallLoadStatusView: MallLoadStatusView? = null
    /**
     * subTabList and subPageList are filled together in updateData, so the same index names a tab
     * and its page.
     */
    var subTabList: MutableList<SubTab> = mutableListOf()
    var subPageList: MutableList<SubTabItem> = mutableListOf()
    private val subPagerAdapter: SubPagerAdapter
    private val subTabAdapter: SugarAdapter

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.mall_goods_main_tab_page, this)
        subPagerAdapter = SubPagerAdapter(context, subPageList)
        // Goods clicks inside any sub-page are passed on to this layout's listener, which may be
        // set after construction.
        subPagerAdapter.setOnGoodsEventListener(object : OnGoodsEventListener<GoodsModel> {
            override fun onClick(t: GoodsModel, position: Int, isReal: Boolean) {
                onGoodsEventListener?.onClick(t, position, isReal)
            }
        })
        view.findViewById<ViewPager>(R.id.vp_sub_Pager).adapter = subPagerAdapter
        view.findViewById<ViewPager>(R.id.vp_sub_Pager).overScrollMode = View.OVER_SCROLL_NEVER
        view.findViewById<ViewPager>(R.id.vp_sub_Pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectSubTab(position)
                MallUtils.smoothScrollToPosition(findViewById(R.id.rv_sub_tab), position)

                // If the page has no selected goods, an empty GoodsModel with position -1 is sent,
                // so the listener still hears about every page change.
                val selectGoods = subPagerAdapter.getItem(position)?.getSelectGoods()
                if (selectGoods != null) {
                    onGoodsEventListener?.onClick(selectGoods, position, false)
                } else {
                    onGoodsEventListener?.onClick(GoodsModel(), -1, false)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // When a swipe settles, the strip is scrolled to the pager's current item, which
                // by then is the target page.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    MallUtils.smoothScrollToPosition(findViewById(R.id.rv_sub_tab), findViewById<ViewPager>(R.id.vp_sub_Pager).currentItem)
                }
            }
        })

        subTabAdapter = SugarAdapter.Builder.with(subTabList)
            .add(SubTabHolder::class.java, null) {
                it.setOnItemClickListener(object : OnItemClickListener<SubTab> {
                    override fun onClick(t: SubTab, position: Int) {
                        // The pager is moved first, so the tab click also runs the page-selected
                        // handling above when the page changes.
                        findViewById<ViewPager>(R.id.vp_sub_Pager).currentItem = position
                        mainTabPageCallback?.subTabClick(t)
                        if (t.isSelect) {
                            MallUtils.smoothScrollToPosition(findViewById(R.id.rv_sub_tab), position)
                        }
                    }
                })
            }
            .build()
        findViewById<RecyclerView>(R.id.rv_sub_tab).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_sub_tab).adapter = subTabAdapter

        // This guard keeps the strip to a single SubTabDecoration.
        if (findViewById<RecyclerView>(R.id.rv_sub_tab).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_sub_tab).addItemDecoration(SubTabDecoration(context))
        }

        // The page shows the loading state until updateData decides the data is usable.
        showLoadStatus("LOADING")
    }

    fun updateData(dataList: LinkedHashMap<SubTab, SubTabItem>) {
        val tabList = dataList.keys
        val pageList = dataList.values
        // The strip is hidden when the map is empty or holds only one placeholder tab with typeId
        // -1. For example, one tab with typeId -1 hides it, and two tabs of any type show it.
        if (tabList.size > 0 && !(tabList.size == 1 && tabList.first().typeId == -1)) {
            showSubTab(true)
        } else {
            showSubTab(false)
        }
        subTabList.clear()
        subTabList.addAll(tabList)
        subTabAdapter.notifyDataSetChanged()

        // The status view is removed if any page has a typeId other than -1, or if there is
        // exactly one page. Two pages that both have typeId -1 leave it showing.
        if (pageList.size > 0) {
            if (pageList.find {
                    it.typeId != -1
                } != null || pageList.size == 1) {
                hideLoadStatus()
            }
        }

        subPageList.clear()
        subPageList.addAll(pageList)
        subPagerAdapter.updateData(subPageList)
        // selectIndex is -1 when no tab is marked, and ViewPager then clamps the position to the
        // first page.
        val selectIndex = subTabList.indexOfFirst {
            it.isSelect
        }
        this.findViewById<ViewPager>(R.id.vp_sub_Pager).currentItem = selectIndex
    }

    fun showSubTab(hasSub: Boolean) {
        if (hasSub) {
            findViewById<RecyclerView>(R.id.rv_sub_tab).visibility = View.VISIBLE
            val lp = findViewById<ViewPager>(R.id.vp_sub_Pager).layoutParams as LayoutParams
            // The 37dp top margin leaves room for the visible strip. Assigning layoutParams again
            // makes the new margin take effect.
            lp.topMargin = DisplayUtil.dip2px(context, 37f)
            findViewById<ViewPager>(R.id.vp_sub_Pager).layoutParams = lp
        } else {
            findViewById<RecyclerView>(R.id.rv_sub_tab).visibility = View.GONE
            val lp = findViewById<ViewPager>(R.id.vp_sub_Pager).layoutParams as LayoutParams
            lp.topMargin = DisplayUtil.dip2px(context, 0f)
            findViewById<ViewPager>(R.id.vp_sub_Pager).layoutParams = lp
        }
    }

    fun getSelectGoods(): GoodsModel? {
        // The selected page is found by the tab flag, not by the pager position. It falls back to
        // page 0 when no tab is marked, and returns null when there are no pages.
        val selectedPage = subTabList.indexOfFirst {
            it.isSelect
        }
        return if (selectedPage != -1) {
            subPagerAdapter.getItem(selectedPage)?.getSelectGoods()
        } else {
            if (subPageList.size > 0) {
                subPagerAdapter.getItem(0)?.getSelectGoods()
            } else {
                null
            }
        }
    }

    fun selectSubTab(position: Int) {
        // Exactly one tab is flagged, the one at position. A position out of range clears every
        // flag.
        subTabList.forEachIndexed { index, subTab ->
            if (position == index) {
                subTab.isSelect = true
            } else {
                subTab.isSelect = false
            }
        }
        subTabAdapter.notifyDataSetChanged()
    }

    fun updateGoodsInfo(goodsModel: GoodsModel) {
        // Goods are routed to the page whose tab typeId matches subTypeId. Unmatched goods go to
        // page 0.
        val findIndex = subTabList.indexOfFirst {
            it.typeId == goodsModel.subTypeId
        }
        if (findIndex != -1) {
            subPagerAdapter.getItem(findIndex)?.updateGoodsInfo(goodsModel)
        } else {
            subPagerAdapter.getItem(0)?.updateGoodsInfo(goodsModel)
        }
    }

    fun showLoadStatus(mallLoadStatus: String) {
        // The view is created lazily and reused. Index 0 places it beneath the inflated content in
        // drawing order.
        if (mallLoadStatusView == null) {
            mallLoadStatusView = MallLoadStatusView(context)
        }
        mallLoadStatusView?.let {
            it.updateLoadStatus(mallLoadStatus = mallLoadStatus)
            // It is added only when it has no parent, so repeated calls change the status without
            // adding a duplicate.
            if (it.parent == null) {
                addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }
    }

    fun hideLoadStatus() {
        mallLoadStatusView?.let {
            this.removeView(it)
            // The field is cleared, so a later showLoadStatus builds a new view.
            mallLoadStatusView = null
        }
    }

    /**
     * Implemented by the owner to learn which sub-tab was clicked.
     */
    interface MainTabPageCallback {
        fun subTabClick(tab: SubTab)
    }
}
