/*
 * Shows a list of interest tags that the user toggles by tapping, keeping the original list apart
 * from a working copy. Labels are read from mData and selected flags from mDynamicData. Clicks
 * flip only the copy, so reset can discard them, refresh replaces both lists, and chosenChanged
 * reports whether any flag differs from the original.
 */
package com.baidu.voice.assistant.ui.recommend.next.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.next.model.RecInterestVO

class RecInterestAdapter(private var mContext: Context, private var mData: List<RecInterestVO> = emptyList()) :
    RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Element-wise copies, so toggling selected here leaves the objects in mData untouched;
     * getItemCount relies on both lists having the same size.
     */
    var mDynamicData: List<RecInterestVO> = mData.map { it.copy() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.rec_interest_item, parent, false)
        )
    }

    override fun getItemCount() = mDynamicData.size

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.getView<TextView>(R.id.vTabNameTxt).text = mData[position].text
        //这里保证每个item的选中状态和动态数据状态一致
        if (mDynamicData[position].selected) {
            holder.getView<TextView>(R.id.vTabNameTxt)
                .setTextColor(mContext.resources.getColor(R.color.rec_interest_item_text_chosen_color))
            holder.getView<ImageView>(R.id.vCheckedImg)
                .setImageResource(R.mipmap.ic_choosen)
        } else {
            holder.getView<TextView>(R.id.vTabNameTxt)
                .setTextColor(mContext.resources.getColor(R.color.rec_interest_item_text_not_chosen_color))
            holder.getView<ImageView>(R.id.vCheckedImg)
                .setImageResource(R.mipmap.ic_add)
        }
        holder.getItemView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The click restyles the holder directly instead of notifying the adapter, and
                // flips the flag in the copy so that a later rebind draws the same state.
                if (mDynamicData[position].selected) {
                    holder.getView<TextView>(R.id.vTabNameTxt)
                        .setTextColor(mContext.resources.getColor(R.color.rec_interest_item_text_not_chosen_color))
                    holder.getView<ImageView>(R.id.vCheckedImg)
                        .setImageResource(R.mipmap.ic_add)
                    //动态改变选中状态
                    mDynamicData[position].selected = false
                } else {
                    holder.getView<TextView>(R.id.vTabNameTxt)
                        .setTextColor(mContext.resources.getColor(R.color.rec_interest_item_text_chosen_color))
                    holder.getView<ImageView>(R.id.vCheckedImg)
                        .setImageResource(R.mipmap.ic_choosen)
                    //动态改变选中状态
                    mDynamicData[position].selected = true
                }
            }
        })
    }

    /**
     * 用mData的副本重置动态选中状态
     */
    fun reset() {
        mDynamicData = mData.map { it.copy() }
        notifyDataSetChanged()
    }

    fun refresh(newData: List<RecInterestVO>) {
        mData = newData
        mDynamicData = newData.map { it.copy() }
        notifyDataSetChanged()
    }

    /**
     * Relies on the structural equality of the data class copies: it is true as soon as any item's
     * fields, such as selected, differ from the original at the same index.
     */
    fun chosenChanged() = mData != mDynamicData

    /**
     * Returns every item with its current flag, selected or not, and hands out the live list
     * itself rather than a copy.
     */
    fun getChosenInterest(): List<RecInterestVO> {
        return mDynamicData
    }
}
