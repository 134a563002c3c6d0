/*
 * Shows one page of goods as a four-column vertical grid, or an empty-state message when there are
 * none. setDataAndCallback stores and sorts the list, builds a new adapter and item animator, then
 * calls refresh. refresh toggles the grid's visibility, picks the empty text and scrolls to the
 * top. setCallback reaches only the adapter made by setDataAndCallback, so it must be called
 * afterwards.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.DepotGoodsInfo
import com.baidu.voice.assistant.ui.decoration.controler.DecorGirdLayoutManager
import com.baidu.voice.assistant.ui.decoration.controler.DepotClickItemAnimator
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.RandomListAdapter

class RandomPagerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setDataAndCallback runs and replaced on every call, so a callback set earlier
     * does not carry over to the new adapter.
     */
    var adapter: RandomListAdapter? = null
    /**
     * Compared with 9 and 7 in refresh to choose the empty-state message.
     */
    var currTypeId = -1
    private var showList: List<DepotGoodsInfo>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.decoration_viewpager_item_layout, this)
        initView()
    }

    private fun initView() {
        val layoutManager = DecorGirdLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        layoutManager.isItemPrefetchEnabled = false
        val listRecycle = findViewById<RecyclerView>(R.id.decoration_list_recycler)
        listRecycle.setLayoutManager(layoutManager);
        listRecycle.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        listRecycle.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    fun setDataAndCallback(currTypeId: Int, pageId: Int, showList: List<DepotGoodsInfo>?) {
        this.currTypeId = currTypeId
        this.showList = showList
        sortData()
        // The adapter gets the same list reference that sortData has just reordered in place.
        adapter = RandomListAdapter(context, pageId, showList)
        val animator = DepotClickItemAnimator()
        // Add and remove animations both run for 120 ms.
        animator.removeDuration = 120
        animator.addDuration = 120
        findViewById<RecyclerView>(R.id.decoration_list_recycler).adapter = adapter
        findViewById<RecyclerView>(R.id.decoration_list_recycler).itemAnimator = animator
        refresh()
    }


    fun setCallback(callback: RandomListAdapter.GoodsClickCallback?) {
        adapter?.setGoodsClickCallback(callback)
    }

    fun refresh() {
        // A null list and an empty list are handled alike: the grid is hidden and the
        // empty-content text shows instead.
        if (showList == null || showList?.isEmpty() == true) {
            findViewById<RecyclerView>(R.id.decoration_list_recycler)?.visibility = View.GONE
            // The text depends on both isCurrDress and the type id. True with 9 gives the first
            // message, false with 7 the second, and any other pair the third.
            if (DepotDressDataManager.get().isCurrDress() && currTypeId == 9) {
                findViewById<TextView>(R.id.decoration_list_empty_content)?.text =
                    "敬请期待漂亮的套装哦\n"
            } else if (!DepotDressDataManager.get().isCurrDress() && currTypeId == 7) {
                findViewById<TextView>(R.id.decoration_list_empty_content)?.text =
                    "敬请期待精美装潢哦\n"
            } else {
                findViewById<TextView>(R.id.decoration_list_empty_content)?.text =
                    "和度晓晓聊天时\n可能会掉落物品哦"
            }
        } else {
            findViewById<RecyclerView>(R.id.decoration_list_recycler)?.visibility =
                View.VISIBLE
        }
        // Runs in both branches, so every refresh redraws the items and returns the grid to
        // position 0.
        findViewById<RecyclerView>(R.id.decoration_list_recycler)?.adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.decoration_list_recycler).scrollToPosition(0)
    }

    private fun sortData() {
        // size > 1 already implies non-empty. The cast requires a mutable list, and the caller's
        // list is reordered in place with the highest resNum first.
        if (showList != null && !showList!!.isEmpty() && showList!!.size > 1) {
            (showList as MutableList<DepotGoodsInfo>).sortByDescending { it.resNum }
        }
    }
}
