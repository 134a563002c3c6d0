/*
 * Lists ManualListBean goods for one page and keeps one selected id, which it compares with each
 * bound item. A tap or setSelected reports the chosen item, with pageId and index, to
 * goodsClickCallback. It then records the item's manualId and redraws all rows. setCurrSelect only
 * records the id.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.ManualListBean
import com.baidu.voice.assistant.ui.decoration.view.DecorationGoodsView

class ManualListAdapter(var context: Context, var showList: List<ManualListBean>?, var pageId: Int) : RecyclerView.Adapter<ManualListAdapter.ViewHolder>() {

    /**
     * Compared against HouseShowBean.id during binding; a tapped position with no bean stores 0,
     * not -1.
     */
    var currSelectId = -1

    interface GoodsClickCallback{
        fun selectGoods(manualInfo: ManualListBean?, pageId: Int, index: Int)
    }

    var goodsClickCallback: GoodsClickCallback? = null

    inner class ViewHolder(var decorationView: DecorationGoodsView) : RecyclerView.ViewHolder(decorationView){
        init {
            decorationView.setOnClickListener{
                // layoutPosition is the position as currently laid out, so the reported item
                // matches the row the user tapped.
                val goods = showList?.get(layoutPosition)
                goodsClickCallback?.selectGoods(goods, pageId, layoutPosition)
                currSelectId = goods?.manualId ?: 0
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Does not refresh the list, so the caller must trigger a redraw for the new selection to
     * show.
     */
    fun setCurrSelect(currSelectId: Int){
        this.currSelectId = currSelectId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val decorationItemView = DecorationGoodsView(context)
        val layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
        decorationItemView.layoutParams = layoutParams
        decorationItemView.gravity = Gravity.CENTER
        return ViewHolder(decorationItemView)
    }

    override fun getItemCount(): Int {
        return showList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        showList?.let {
            // Each bind rebuilds the display bean, passing whether DecorationFragment.curPage
            // equals "dress".
            val showBean = HouseShowBean.createShowBean(it[position], DecorationFragment.curPage == "dress")
            holder.decorationView.setShowData(showBean)
            if (currSelectId == showBean.id) holder.decorationView.setSelect(true)
            else holder.decorationView.setSelect(false)
        }
    }

    fun setSelected(){
        // Selects the first item of a non-empty list; with three goods, for example, it reports
        // index 0 and marks that item's manualId. An empty or null list does nothing.
        if (showList?.size ?: 0 > 0){
            goodsClickCallback?.selectGoods(showList?.get(0), pageId, 0)
            currSelectId = showList?.get(0)?.manualId ?: 0
            notifyDataSetChanged()
        }
    }

}
