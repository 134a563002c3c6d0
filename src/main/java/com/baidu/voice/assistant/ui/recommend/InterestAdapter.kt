/*
 * Binds a list of interest entries to rows that can be toggled, each showing its text in a checked
 * or unchecked style. A tap flips that entry's check flag in place in the shared list, then hands
 * the whole list to onItemClick, so the caller sees every current selection. The holder is an
 * inner class so it can read the adapter's context and interestList.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import kotlinx.android.extensions.LayoutContainer

class InterestAdapter(
    var context: Context,
    var interestList: List<RecommendModel.Interest>,
    val onItemClick: (List<RecommendModel.Interest>) -> Unit
) : RecyclerView.Adapter<InterestAdapter.InterestHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recommend_template_interest_item, parent, false)
        return InterestHolder(itemView, onItemClick)
    }

    override fun getItemCount(): Int {
        return interestList.size
    }

    override fun onBindViewHolder(holder: InterestHolder, position: Int) {
        holder.bindInterest(interestList[position])
    }


    inner class InterestHolder(override val containerView: View, val onItemClick: (List<RecommendModel.Interest>) -> Unit) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bindInterest(interest: RecommendModel.Interest) {
            val tvInterest = containerView.findViewById<TextView>(R.id.tv_interest_content)
            tvInterest.text = interest.content
            // The flag is inverted on purpose, since updateItemStatus(true) draws the unchecked
            // style. Passing !check therefore shows a checked entry as checked.
            updateItemStatus(!interest.check)
            // Each bind sets a new listener that replaces the one left by the view's previous
            // item, so a recycled row toggles the entry it shows now.
            containerView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // This runs before the flag flips, so the old value draws the new state. For
                    // example, check=false passes false, which draws the checked style and matches
                    // the new value true.
                    updateItemStatus(interest.check)
                    if (interest.check){
                        interest.check = false
                    }else {
                        interest.check = true
                    }
                    // The full list goes to the callback, not only the tapped entry.
                    onItemClick(interestList)
                }
            })

        }

        /**
         * true draws the unchecked look (normal weight, uncheck colour and icon), and false draws
         * the checked look (bold, check colour and icon).
         */
        fun updateItemStatus(check: Boolean) {
            if (check) {
                containerView.findViewById<TextView>(R.id.tv_interest_content).setTextColor(context.resources.getColor(R.color.interest_item_text_uncheck))
                containerView.findViewById<TextView>(R.id.tv_interest_content).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                containerView.findViewById<ImageView>(R.id.iv_interest_check).setImageResource(R.mipmap.interest_item_uncheck)
            }else{
                containerView.findViewById<TextView>(R.id.tv_interest_content).setTextColor(context.resources.getColor(R.color.interest_item_text_check))
                containerView.findViewById<TextView>(R.id.tv_interest_content).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                containerView.findViewById<ImageView>(R.id.iv_interest_check).setImageResource(R.mipmap.interest_item_check)
            }
        }
    }
}
