/*
 * Shows one page of collectible items as a four-column vertical grid, or an empty-state hint when
 * there are none. setDataAndCallback stores the type id and list, installs a fresh
 * ManualListAdapter and then calls refresh. refresh switches between the grid and the hint,
 * reapplies the selection, redraws and scrolls to the top. setCallback and setSelectedOne act on
 * whichever adapter is current, so they do nothing before the first setDataAndCallback.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.ManualListBean
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.ManualListAdapter

import kotlinx.android.synthetic.main.decoration_viewpager_item_layout.view.*

class ManualPagerItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Stays -1 until setDataAndCallback runs; refresh reads it to pick the empty-state hint.
    var currTypeId = -1

    private var adapter: ManualListAdapter? = null
    private var showList: List<ManualListBean>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.decoration_viewpager_item_layout, this)
        initView()
    }

    private fun initView() {
        // With four columns, 10 items fill rows of 4, 4 and 2.
        decoration_list_recycler.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        decoration_list_recycler.overScrollMode = View.OVER_SCROLL_NEVER
        decoration_list_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    // Each call builds a new adapter, which drops any click callback set earlier, so call
    // setCallback after this.
    fun setDataAndCallback(pageId: Int, currTypeId: Int, manualList: List<ManualListBean>) {
        this.currTypeId = currTypeId
        this.showList = manualList
        adapter = ManualListAdapter(context, manualList, pageId)
        decoration_list_recycler.adapter = adapter
        refresh()
    }

    fun setCallback(goodsClickCallback: ManualListAdapter.GoodsClickCallback?) {
        adapter?.goodsClickCallback = goodsClickCallback
    }

    fun setSelectedOne() {
        adapter?.setSelected()
    }

    fun refresh() {
        // Empty list: hide the grid and show a hint depending on the current type
        if (showList == null || showList!!.isEmpty()) {
            decoration_list_recycler?.visibility = View.GONE
            // The hint depends on both the current-dress flag and the type id: 9 counts only when
            // the flag is set, 7 only when it is clear, and every other case gets the generic
            // text.
            if (DepotDressDataManager.get().isCurrDress() && currTypeId == 9) {
                decoration_list_empty_content?.text = "敬请期待漂亮的套装哦\n"
            } else if (!DepotDressDataManager.get().isCurrDress() && currTypeId == 7) {
                decoration_list_empty_content?.text = "敬请期待精美装潢哦\n"
            } else {
                decoration_list_empty_content?.text = "和度晓晓聊天时\n可能会掉落物品哦"
            }
        } else {
            decoration_list_recycler?.visibility = View.VISIBLE
        }
        (decoration_list_recycler.adapter as ManualListAdapter).setSelected()
        decoration_list_recycler.adapter?.notifyDataSetChanged()
        // Each refresh returns the grid to its first item.
        decoration_list_recycler.scrollToPosition(0)
    }
}
