/*
 * Shows a list of DislikeModel entries as tappable text items and reports selection changes to the
 * caller. Tapping an item flips the model's check flag in place, restyles that item and passes the
 * adapter's whole list to onItemClick. The adapter and the caller share the same list, so the
 * caller reads every current selection from it.
 */
package com.baidu.voice.assistant.ui.recommend.dislike

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.R

import kotlinx.android.extensions.LayoutContainer

class DislikeAdapter(var context: Context, var dislikeList: MutableList<DislikeModel>, val onItemClick: (MutableList<DislikeModel>) -> Unit) :
    RecyclerView.Adapter<DislikeAdapter.DislikeHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DislikeHolder {
        val itemView: View = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.dislike_item, parent, false)
        return DislikeHolder(itemView, onItemClick)
    }

    override fun getItemCount(): Int {
        return dislikeList.size
    }

    override fun onBindViewHolder(holder: DislikeHolder, position: Int) {
        // Holders are reused, so each bind sets both the text and the check styling for the item
        // at this position.
        holder.bindDislike(dislikeList[position])
    }

    inner class DislikeHolder(override val containerView: View, val onItemClick: (MutableList<DislikeModel>) -> Unit): RecyclerView.ViewHolder(containerView),LayoutContainer {
        fun bindDislike(dislikeModel: DislikeModel){
            containerView.findViewById<TextView>(R.id.tv_dislike_content).setText(dislikeModel.content)
            // Styling is reapplied on every bind so a recycled view does not keep the colours of
            // its previous item.
            updateItemStatus(dislikeModel.check)
            // Toggle the checked state and report the whole list back
            containerView.setOnClickListener {
                if(dislikeModel.check){
                    dislikeModel.check = false
                }else{
                    dislikeModel.check = true
                }
                updateItemStatus(dislikeModel.check)
                // Passes the outer adapter's dislikeList, not just the tapped model, after this
                // item's flag has changed.
                onItemClick(dislikeList)
            }
        }

        /**
         * True applies the checked text colour and background, and false applies the unchecked
         * pair.
         */
        fun updateItemStatus(check:Boolean) {
            if(check){
                containerView.findViewById<TextView>(R.id.tv_dislike_content).setTextColor(context.resources.getColor(R.color.dislike_item_text_check))
                containerView.findViewById<TextView>(R.id.tv_dislike_content).setBackgroundResource(R.drawable.bg_dislike_check)
            }else{
                containerView.findViewById<TextView>(R.id.tv_dislike_content).setTextColor(context.resources.getColor(R.color.dislike_item_text_uncheck))
                containerView.findViewById<TextView>(R.id.tv_dislike_content).setBackgroundResource(R.drawable.bg_dislike_uncheck)
            }
        }
    }
}
