/*
 * Shows dye items as a RecyclerView list of DecorationGoodsView cells and tracks which one is
 * selected by id in currSelectId. Both the item click handler and setSelected report the chosen
 * item to the GoodsClickCallback, store its resId and redraw every row, so onBindViewHolder
 * highlights the row whose show-bean id equals that stored id. Clicks also send a UbcManager click
 * event carrying the resId.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.ui.decoration.bean.DyeResInfo
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.view.DecorationGoodsView
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

/**
 * @Package：com.baidu.voice.assistant.ui.decoration.controler
 * @describe 染色列表适配器
 *
 */
class DyeClothListAdapter(private var context: Context, private var showList: List<DyeResInfo>?, private var pageId: Int) : RecyclerView.Adapter<DyeClothListAdapter.ViewHolder>() {

    private var goodsClickCallback: GoodsClickCallback? = null
    /**
     * Starts at -1, so no row is highlighted until a selection is made.
     */
    private var currSelectId = -1

    fun setGoodsClickCallback(goodsClickCallback: GoodsClickCallback?) {
        this.goodsClickCallback = goodsClickCallback
    }

    /**
     * Changes no rows by itself; the new id appears only when rows are next bound.
     */
    fun setCurrSelect(currSelectId: Int) {
        this.currSelectId = currSelectId
    }

    interface GoodsClickCallback {
        fun selectGoods(colorInfo: DyeResInfo?, pageId: Int, index: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = DecorationGoodsView(context)
        itemView.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
        itemView.gravity = Gravity.CENTER
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return showList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        showList?.let {
            val showBean = HouseShowBean.createShowBean(it[position])
            holder.decorationView.setShowData(showBean)
            // The comparison uses the id of the bean built from the item, while both selection
            // paths store the item's resId.
            if (currSelectId == showBean.id) {
                holder.decorationView.setSelect(true)
            } else {
                holder.decorationView.setSelect(false)
            }
        }
    }

    /**
     * Selects an item programmatically: an out-of-range index falls back to 0 (three items and
     * index 5 selects item 0), and a null or empty list does nothing.
     */
    fun setSelected(index: Int) {
        val list = showList
        if (list.isNullOrEmpty()) {
            return
        }
        val currSel = if (list.size > index) {
            index
        } else {
            0
        }
        // The callback runs before the stored id changes and the rows redraw.
        goodsClickCallback?.selectGoods(list[currSel], pageId, currSel)
        currSelectId = list[currSel].resId
        notifyDataSetChanged()
    }

    inner class ViewHolder(var decorationView: DecorationGoodsView) : RecyclerView.ViewHolder(decorationView) {

        init {
            decorationView.setOnClickListener(View.OnClickListener {
                // The clicked item is looked up by layoutPosition, the row's position in the
                // laid-out list.
                var colorInfo: DyeResInfo? = showList?.get(layoutPosition)
                goodsClickCallback?.selectGoods(colorInfo, pageId, layoutPosition)
                // With no item, the stored id becomes 0 rather than -1.
                currSelectId = colorInfo?.resId ?: 0
                notifyDataSetChanged()
                val obj = JSONObject()
                obj.put(UbcManager.UBC_EXT_CLOSE_ID, colorInfo?.resId)
                //TODO 下面这个参数选择的时候去插值
                UbcManager.ubcEvent(UbcManager.UBC_ID_DYE, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_FACTORY_COLOR, UbcManager.UBC_VALUE_FACTORY_ITEM_PANEL, obj, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD) })
        }
    }
}
