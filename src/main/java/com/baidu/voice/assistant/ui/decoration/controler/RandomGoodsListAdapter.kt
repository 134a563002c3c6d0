/*
 * Backs a fixed grid of ten blind-box slots, each a RandomItemView. Goods are appended one at a
 * time through setItemData, and slots past the list are hidden. Tapping a filled slot reports that
 * goods to RandomClickCallback and then removes it, while tapping an empty slot reports null.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.ui.decoration.bean.DepotGoodsInfo
import com.baidu.voice.assistant.ui.decoration.view.RandomItemView
import com.baidu.voice.assistant.utils.TouchEventFrequencyCheckUtil

/**
 * 盲盒抽奖商品列表的适配器
 */
class RandomGoodsListAdapter(private val context: Context, private var callback: RandomClickCallback) : RecyclerView.Adapter<RandomGoodsListAdapter.ViewHolder>() {

    private var goodsList = ArrayList<DepotGoodsInfo>()
    private val isSelectId = -1


    /**
     * One checker is shared by all slots, so taps on different slots also count toward the
     * frequency check.
     */
    private var clickUtil = TouchEventFrequencyCheckUtil(300)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RandomItemView(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount is always 10, so positions at or beyond the list size are shown as empty
        // slots.
        if(goodsList.size > position){
            holder.childView.setData(goodsList[position])
        }else{
            holder.childView.setGone()
        }
    }

    fun setItemData(itemGoods: DepotGoodsInfo) {
        goodsList.add(itemGoods)
        // The new item's index is the old size, so only that slot is rebound; for example, with 2
        // items, adding one rebinds slot 2.
        notifyItemChanged(goodsList.size - 1)
    }

    fun clearData() {
        goodsList.clear()
    }

    override fun getItemCount(): Int {
        return 10
    }

    inner class ViewHolder(childView: RandomItemView) : RecyclerView.ViewHolder(childView) {
        var childView: RandomItemView = childView

        init {
            this.childView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var curTime = System.currentTimeMillis()
                    if(clickUtil.isContinuousClick(curTime)){
                        return
                    }
                    // Example: with three goods, tapping slot 1 reports goods 1 and removes it, so
                    // the former goods 2 moves into slot 1.
                    if(goodsList.size > this@ViewHolder.layoutPosition && this@ViewHolder.layoutPosition >= 0){
                        var goodInfo = goodsList[this@ViewHolder.layoutPosition]
                        callback?.clickGoods(goodInfo, this@ViewHolder.layoutPosition)
                        goodsList.removeAt(this@ViewHolder.layoutPosition)
                        notifyItemRemoved(this@ViewHolder.layoutPosition)
                    }else{
                        callback?.clickGoods(null, this@ViewHolder.layoutPosition)
                    }

                }

            })
        }
    }


    interface RandomClickCallback{
        fun clickGoods(item: DepotGoodsInfo?, position: Int);
    }

}
