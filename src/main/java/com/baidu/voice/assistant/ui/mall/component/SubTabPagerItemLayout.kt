/*
 * Shows one page of goods in a four-column grid, with a status view laid over it when the page is
 * empty. updateData refills the list the adapter shares. It then either hides the status view and
 * scrolls to the selected goods, or shows the status view for one type name. Clicks, selectGoods
 * and updateGoodsInfo change that same list in place. Each of them then calls notifyDataSetChanged
 * so the grid matches the list.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.mall.OnGoodsEventListener
import com.baidu.voice.assistant.ui.mall.decoration.GoodsDecoration
import com.baidu.voice.assistant.ui.mall.holder.GoodsHolder
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.SubTabItem

import kotlinx.android.synthetic.main.mall_goods_sub_tab_page.view.*

class SubTabPagerItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var mallLoadStatusView: MallLoadStatusView? = null
        set(value) {
            field = value
        }

    var onGoodsEventListener: OnGoodsEventListener<GoodsModel>? = null

    // The adapter is built on this exact list, so it must be changed in place and never
    // reassigned.
    private val subTabList = mutableListOf<GoodsModel>()

    private lateinit var subTabAdapter: SugarAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.mall_goods_sub_tab_page, this)

        subTabAdapter =
            SugarAdapter.Builder.with(subTabList)
                .add(GoodsHolder::class.java, null, object : SugarHolder.OnCreatedCallback<GoodsHolder> {
                    override fun onCreated(holder: GoodsHolder) {
                        holder.setOnItemClickListener(object : OnItemClickListener<GoodsModel> {
                            override fun onClick(t: GoodsModel, position: Int) {
                                // Tapping the item that is already selected does nothing, and the
                                // listener is not called.
                                if (t.isSelect) {
                                    return
                                }
                                // Selection is updated before the listener runs, so getSelectGoods
                                // inside the callback returns the tapped item.
                                selectGoods(position)
                                onGoodsEventListener?.onClick(t, position)
                            }
                        })
                    }
                })
                .build()

        rv_goods.layoutManager = GridLayoutManager(context, 4)

        // 添加ItemDecoration
        if (rv_goods.itemDecorationCount == 0) {
            rv_goods.addItemDecoration(GoodsDecoration(context))
        }

        rv_goods.adapter = subTabAdapter
    }

    fun updateData(subTabItem: SubTabItem) {
        // The list is cleared even when the new data is empty, so old goods never stay on screen.
        subTabList.clear()

        if (subTabItem.resInfos.size > 0) {

            hideLoadStatus()

            subTabList.addAll(subTabItem.resInfos)
            subTabAdapter.notifyDataSetChanged()

            // indexOfFirst returns -1 when nothing is selected, so the grid is not scrolled in
            // that case.
            val selectGoodsPos = subTabItem.resInfos.indexOfFirst { it.isSelect }
            if (selectGoodsPos >= 0) {
                rv_goods.smoothScrollToPosition(selectGoodsPos)
            }

            return
        }

        subTabAdapter.notifyDataSetChanged()

        if (subTabItem.typeName == "素材") {
            showLoadStatus("NOT_MATERIAL")
        }
    }

    // Returns the first selected item if several are flagged, or null if none are.
    fun getSelectGoods(): GoodsModel? {
        val goodsList = subTabList.filter {
            it.isSelect
        }

        return if (goodsList.isNotEmpty()) {
            goodsList[0]
        } else {
            null
        }
    }

    // A position outside the list, such as -1, clears the selection on every item.
    fun selectGoods(position: Int) {
        subTabList.forEachIndexed { index, model ->
            model.isSelect = index == position
        }

        subTabAdapter.notifyDataSetChanged()
    }

    fun updateGoodsInfo(goodsModel: GoodsModel) {
        subTabList.listIterator().run {
            while (hasNext()) {
                val item = next()
                if (item.resId != goodsModel.resId) {
                    continue
                }
                // For example, a sale-scene update with resNum 0 removes the item at index 2 of 5
                // and selects the item after it. If the removed item was last, the one before it
                // is selected. If the list is now empty, the status view is shown.
                if (goodsModel.resNum == 0 && goodsModel.scene == "sale") {
                    // 售卖场景下数量为0时移除该商品，并选中相邻的商品
                    remove()
                    if (hasNext()) {
                        next().isSelect = true
                    } else if (hasPrevious()) {
                        previous().isSelect = true
                    } else {
                        showLoadStatus("NOT_MATERIAL")
                    }
                    // This only leaves the run block, so the notifyDataSetChanged call below still
                    // runs.
                    return@run
                }
                item.resNum = goodsModel.resNum
            }
        }

        subTabAdapter.notifyDataSetChanged()
    }

    fun showLoadStatus(mallLoadStatus: String) {
        // The status view is created lazily and reused until hideLoadStatus drops it.
        mallLoadStatusView = mallLoadStatusView ?: MallLoadStatusView(context)
        mallLoadStatusView?.run {
            // 状态更新
            updateLoadStatus(mallLoadStatus)
            // Adding a view that already has a parent throws, so it is only added once.
            if (parent == null) {
                this@SubTabPagerItemLayout.addView(this)
            }
        }
    }

    fun hideLoadStatus() {
        mallLoadStatusView?.run {
            this@SubTabPagerItemLayout.removeView(this)
            // Clearing the field makes the next showLoadStatus create a fresh view.
            mallLoadStatusView = null
        }
    }
}
