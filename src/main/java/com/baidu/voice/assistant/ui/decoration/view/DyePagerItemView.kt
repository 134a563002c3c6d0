/*
 * Shows one page of dye items as a grid, or an empty-state message when there are none.
 * setDataAndCallback stores the list, sorts it in place by count, builds a fresh adapter over that
 * same list and refreshes with the first item selected. setCallback must come after it, since each
 * call replaces the adapter. setNewCloth edits the shared list directly and leaves redrawing to a
 * later refresh call.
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
import com.baidu.voice.assistant.ui.decoration.bean.DyeResInfo
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.DyeClothListAdapter
import kotlinx.android.synthetic.main.decoration_viewpager_item_layout.view.*

/**
 * @describe :衣柜列表View
 */
class DyePagerItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    // Replaced on every setDataAndCallback call, so a callback set earlier does not carry over to
    // the new adapter.
    private var adapter: DyeClothListAdapter? = null
    // This is the same list object the adapter reads, and sortData and setNewCloth cast it to
    // MutableList and change it in place, so the caller must pass a mutable list.
    private var showList: List<DyeResInfo>? = null
    // Together with DepotDressDataManager.isCurrDress(), this picks the empty-state text in
    // refresh; while it is -1 the default message is shown.
    var currTypeId: Int = -1

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.decoration_viewpager_item_layout, this)
        initView()
    }

    private fun initView() {
        // Four columns per row, scrolling vertically.
        decoration_list_recycler.layoutManager = GridLayoutManager(context, 4,
                GridLayoutManager.VERTICAL, false)
        decoration_list_recycler.overScrollMode = View.OVER_SCROLL_NEVER
        decoration_list_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    fun setDataAndCallback(pageId: Int, currTypeId: Int, showList: List<DyeResInfo>?) {
        this.showList = showList
        this.currTypeId = currTypeId
        sortData()
        adapter = DyeClothListAdapter(context, showList, pageId)
        decoration_list_recycler.adapter = adapter
        refresh(0)
    }

    fun setSelectedOne() {
        adapter?.setSelected(0)
    }

    fun setNewCloth(resInfo: DyeResInfo) {
        // A null or empty list is left unchanged, so the new item is dropped in that case.
        if (!showList.isNullOrEmpty()) {
            // Merge with an existing entry of the same resId, otherwise append
            var find = false
            for (index in showList?.indices!!) {
                val oldInfo = showList!![index]
                if (resInfo.resId == oldInfo.resId) {
                    // Counts are summed and the other fields come from the new item; for example,
                    // old resNum 2 plus new resNum 3 gives an entry with 5. The list is not
                    // re-sorted afterwards.
                    val newInfo = DyeResInfo(resId = oldInfo.resId, typeId = resInfo.typeId,
                            resImg = resInfo.resImg, resColor = resInfo.resColor,
                            resNum = resInfo.resNum + oldInfo.resNum,
                            dyeingRule = resInfo.dyeingRule)
                    (showList as MutableList<DyeResInfo>)[index] = newInfo
                    find = true
                    break
                }
            }
            if(!find){
                (showList as MutableList<DyeResInfo>).add(resInfo)
            }
        }
    }

    fun setCallback(goodsClickCallback: DyeClothListAdapter.GoodsClickCallback?) {
        adapter?.setGoodsClickCallback(goodsClickCallback)
    }

    fun refresh(selectedPosition: Int) {
        if (showList.isNullOrEmpty()) {
            decoration_list_recycler?.visibility = View.GONE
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
        (decoration_list_recycler.adapter as DyeClothListAdapter).setSelected(selectedPosition)
        decoration_list_recycler.adapter?.notifyDataSetChanged()
        decoration_list_recycler.scrollToPosition(0)
    }

    /**
     * 数据排序 按数量降序
     */
    private fun sortData() {
        if (!showList.isNullOrEmpty()) {
            val list = showList as MutableList<DyeResInfo>
            if (list.size > 1) {
                // Sorts descending by resNum, so counts 1, 5, 3 become 5, 3, 1.
                list.sortWith(Comparator { o1, o2 -> (o2.resNum).compareTo(o1.resNum) })
            }
        }
    }
}
