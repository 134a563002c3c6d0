/*
 * Shows one page of a decoration goods pager as a four-column grid, or an empty-state message when
 * the page has no items. A caller passes the type id, item list and click callback to
 * setDataAndCallback. That method builds a new DepotRecyclerAdapter and calls refresh, which
 * toggles visibility, picks the empty text, resets the selection and scrolls to the top. Later
 * calls change the selection through the adapter.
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
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.decoration.bean.GoodsBean
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.DepotRecyclerAdapter
import com.baidu.voice.assistant.utils.UbcManager
import kotlinx.android.synthetic.main.decoration_viewpager_item_layout.view.*

class DecorationViewPagerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var adapter: DepotRecyclerAdapter? = null
    private var showList: ArrayList<HouseShowBean>? = null
    // Starts at -1 until setDataAndCallback runs; refresh uses it both for the empty text and for
    // the selected model id.
    private var currTypeId: Int = -1;

    init {
        LayoutInflater.from(context).inflate(R.layout.decoration_viewpager_item_layout, this)
        initView()
    }

    private fun initView() {
        decoration_list_recycler.layoutManager = GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false)
        decoration_list_recycler.overScrollMode = View.OVER_SCROLL_NEVER;
        decoration_list_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the panel-scroll event is
                // logged once as each user drag begins, with the ids held by
                // DepotDressDataManager.
                if (newState == 1) {
                    UbcManager.ubcHouseEvent(DepotDressDataManager.get().currFr, UbcManager.UBC_PAGE_PANEL,
                            UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_VALUE_HOME_PANEL_SCROLL, null, DepotDressDataManager.get().currSceneId,
                            DepotDressDataManager.get().currTabId, DepotDressDataManager.get().currRewardId);
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

        })
    }

    fun setDataAndCallback(currTypeId: Int, showList: ArrayList<HouseShowBean>?, goodsClickCallback: DepotRecyclerAdapter.GoodsClickCallback?) {
        this.showList = showList;
        this.currTypeId = currTypeId;
        // A new adapter is built on every call, so selection from an earlier list is dropped.
        adapter = DepotRecyclerAdapter(getContext(), showList);
        adapter?.let {
            it.setGoodsClickCallback(goodsClickCallback)
        }
        if (showList != null && !showList.isEmpty()) {
            // The first selection comes from the model id mapped to the first item's typeId;
            // refresh below sets it again from currTypeId.
            adapter?.setCurrSelect(TtsManager.getInstance().modelReplaceManager.getModelId(showList!![0].typeId));
        }
        decoration_list_recycler.adapter = adapter;
        refresh();
    }


    fun refresh() {
        // With no items the grid is hidden and the text depends on dress mode and currTypeId, e.g.
        // dress mode with type 9 gets the first message and type 7 outside dress mode gets the
        // second.
        if (showList == null || showList!!.isEmpty()) {
            decoration_list_recycler?.let {
                it.visibility = View.GONE;
            }
            if (DepotDressDataManager.get().isCurrDress() && currTypeId == 9) {
                decoration_list_empty_content?.let {
                    it.text = "敬请期待漂亮的套装哦\n";
                }
            } else if (!DepotDressDataManager.get().isCurrDress() && currTypeId == 7) {
                decoration_list_empty_content?.let {
                    it.text = "敬请期待精美装潢哦\n";
                }
            } else if (currTypeId == 0 || currTypeId == 0) {
                decoration_list_empty_content?.let {
                    it.text = "和度晓晓聊天时\n可能会掉落手册哦";
                }
            } else {
                decoration_list_empty_content?.let {
                    it.text = "和度晓晓聊天时\n可能会掉落素材哦";
                }
            }
        } else {
            decoration_list_recycler?.let {
                it.visibility = View.VISIBLE;
            }
        }
        adapter?.let {
            it.setCurrSelect(TtsManager.getInstance().modelReplaceManager.getModelId(currTypeId));
        }
        var temp = decoration_list_recycler.adapter;
        temp?.notifyDataSetChanged();
        // After this scroll the attached children start at the first item, which the getChildAt
        // indexes in getCurrFirstPosition depend on.
        decoration_list_recycler.scrollToPosition(0);
    }

    fun refreshSelected(pos: Int) {
        adapter?.refreshSelected(pos);
    }

    fun refreshSelectedFail() {
        adapter?.refreshSelectedFail();
    }

    // 将当前使用的素材标记为选中
    fun useGoodsNow(goodsItem: GoodsBean) {
        val currAdapter = decoration_list_recycler.adapter as? DepotRecyclerAdapter;
        currAdapter?.let {
            // A goods item with a null id selects -1.
            it.setCurrSelect(goodsItem.id ?: -1);
        }
        decoration_list_recycler.adapter?.notifyDataSetChanged();
    }


    // Returns null for an empty list, otherwise the on-screen x and y of the first goods icon, or
    // 0, 0 when that child is missing or not a DecorationGoodsView.
    fun getCurrFirstPosition(): IntArray? {
        if (showList == null || showList!!.isEmpty()) {
            return null;
        }
        val loc = intArrayOf(0, 0)

        // A leading delete item is skipped by taking child 1, and a list holding only that item
        // yields no child.
        var childView: View? = if (showList!![0].isDeleteView) {
            if (showList!!.size > 1) {
                decoration_list_recycler.getChildAt(1);
            } else {
                null
            }

        } else {
            decoration_list_recycler.getChildAt(0);
        }
        var itemView = childView as? DecorationGoodsView;
        itemView?.let {
            itemView?.getGoodsIconView()?.getLocationOnScreen(loc);
        }
        return loc
    }

}
