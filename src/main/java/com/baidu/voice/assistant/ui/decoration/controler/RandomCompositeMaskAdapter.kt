/*
 * Shows the prizes of one blind-box result as cards in a RecyclerView, sizing each card by how
 * many prizes there are. setMaterialData swaps in the list and redraws everything.
 * onCreateViewHolder inflates a card with white name text, and onBindViewHolder resets the card's
 * frame, text and margin sizes before filling in image, name and count. One or two prizes get 118
 * dp frames and 18 sp names, any other count gets 106 dp frames and 15 sp names, and with exactly
 * three prizes the first card is pushed right.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.DepotNewGoodsBean
import com.baidu.voice.assistant.utils.DisplayUtil.dip2px
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 盲盒适配器
 */
class RandomCompositeMaskAdapter(var context : Context) :
        RecyclerView.Adapter<RandomCompositeMaskAdapter.ViewHolder>() {

    /**
     * Null until setMaterialData is first called; while null, getItemCount reports 0, so no card
     * is bound.
     */
    private var goodsList: List<DepotNewGoodsBean>? = null

    /**
     * 设置数据
     */
    fun setMaterialData(goodsList : List<DepotNewGoodsBean> ) {
        // notifyDataSetChanged rebinds every visible card, which is needed because every card's
        // size depends on the list length, not just on its own item.
        this.goodsList = goodsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val childView = LayoutInflater.from(parent.context)
                .inflate(R.layout.level_gift_mask_count_one, parent, false)
        val textView = childView.findViewById<TextView>(R.id.gift_name)
        val params = textView.layoutParams as MarginLayoutParams
        // Default 6 dp gap above the name; binding sets this margin again, with a larger value for
        // one or two prizes.
        params.setMargins(0, dip2px(context, 6f), 0, 0)
        childView.findViewById<TextView>(R.id.gift_name).layoutParams = params
        childView.findViewById<TextView>(R.id.gift_name).setTextColor(Color.parseColor("#FFFFFF"))
        return ViewHolder(childView)
    }

    override fun getItemCount(): Int {
        return goodsList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any count other than 1 or 2 takes the compact sizes. Each branch rewrites the sizes and
        // margins it uses so that a recycled card does not keep values from an earlier bind.
        if (goodsList?.size != 1 && goodsList?.size != 2){
            holder.childView.findViewById<View>(R.id.gift_img_container_view).layoutParams.width =
                    dip2px(context,106f)
            holder.childView.findViewById<View>(R.id.gift_img_container_view).layoutParams.height =
                    dip2px(context,106f)

            holder.childView.findViewById<SimpleDraweeView>(R.id.gift_img).layoutParams.width =
                    dip2px(context,98f)
            holder.childView.findViewById<SimpleDraweeView>(R.id.gift_img).layoutParams.height =
                    dip2px(context,98f)

            // TextView.setTextSize(float) takes scaled pixels, so this is 15 sp.
            holder.childView.findViewById<TextView>(R.id.gift_name).textSize = 15f
            val nameParams = holder.childView.findViewById<TextView>(R.id.gift_name).layoutParams as MarginLayoutParams
            nameParams.setMargins(0, dip2px(context, 6f), 0, 0)
            holder.childView.findViewById<TextView>(R.id.gift_name).layoutParams = nameParams

            // Compact cards get 11 dp side gaps and a 9 dp top gap, with no bottom margin.
            val params = holder.childView.layoutParams as MarginLayoutParams
            params.setMargins(dip2px(context,11f),
                    dip2px(context,9f),
                    dip2px(context,11f),
                    0)
            holder.childView.layoutParams = params
 
        } else {
            holder.childView.findViewById<View>(R.id.gift_img_container_view).layoutParams.height =
                    dip2px(context,118f)
            holder.childView.findViewById<View>(R.id.gift_img_container_view).layoutParams.width =
                    dip2px(context,118f)

            holder.childView.findViewById<SimpleDraweeView>(R.id.gift_img).layoutParams.width =
                    dip2px(context,110f)
            holder.childView.findViewById<SimpleDraweeView>(R.id.gift_img).layoutParams.height =
                    dip2px(context,110f)

            holder.childView.findViewById<TextView>(R.id.gift_name).textSize = 18f

            // Larger cards get narrower 9 dp side gaps.
            var params = holder.childView.layoutParams as MarginLayoutParams
            params.setMargins(dip2px(context,9f),
                    dip2px(context,9f),
                    dip2px(context,9f),
                    0)
            holder.childView.layoutParams = params


            // The name sits further below the larger frame: 24 dp for a single prize and 12 dp for
            // two, against 6 dp in the compact layout.
            when (goodsList?.size) {
                1 -> {
                    val textView = holder.childView.findViewById<TextView>(R.id.gift_name)
                    params = textView.layoutParams as MarginLayoutParams
                    params.setMargins(0,dip2px(context,24f),0,0)
                    holder.childView.findViewById<TextView>(R.id.gift_name).layoutParams = params
                }
                2 -> {
                    val textView = holder.childView.findViewById<TextView>(R.id.gift_name)
                    params = textView.layoutParams as MarginLayoutParams
                    params.setMargins(0,dip2px(context,12f),0,0)
                    holder.childView.findViewById<TextView>(R.id.gift_name).layoutParams = params
                }
            }
        }

        // With exactly three prizes, the first card's left margin becomes half of 150 dp in
        // pixels, e.g. 150 px where 150 dp converts to 300 px. That call also sets its top and
        // right margins to 0, replacing the 11 dp and 9 dp values set above.
        var goodsCount = goodsList?.size ?: 1
        // 第一个盲盒，特殊处理
        if (goodsCount == 3 && position == 0){
            var params = holder.childView.layoutParams as MarginLayoutParams
            params.setMargins(
                dip2px(
                    context,
                    150f
                ) / 2, 0, 0, 0
            )
            holder.childView.layoutParams = params
        }

        // Image and name come from the item at this position; the resImg string is handed to
        // SimpleDraweeView to load.
        holder.childView.findViewById<SimpleDraweeView>(R.id.gift_img)
                .setImageURI(goodsList?.get(position)?.resImg)
        holder.childView.findViewById<TextView>(R.id.gift_name)
                .text = goodsList?.get(position)?.resName
        // A missing resNum counts as 1. A count of 1 or less hides the badge, and a higher count
        // shows it, e.g. resNum 3 shows "x3"; visibility is set in both cases because the view may
        // be recycled.
        val giftCount = goodsList?.get(position)?.resNum ?: 1
        if (giftCount <= 1) {
            holder.childView.findViewById<TextView>(R.id.gift_count).visibility = View.GONE
        } else if (giftCount > 1) {
            holder.childView.findViewById<TextView>(R.id.gift_count).visibility = View.VISIBLE
            holder.childView.findViewById<TextView>(R.id.gift_count).text = String.format("x%d", giftCount)
        }

    }

    /**
     * Holds the inflated card root; child views are looked up again on every bind rather than
     * stored.
     */
    inner class ViewHolder(childView: View) : RecyclerView.ViewHolder(childView) {
        var childView: View = childView
    }

}
