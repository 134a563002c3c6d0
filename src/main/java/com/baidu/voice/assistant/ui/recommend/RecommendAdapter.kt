/*
 * Feeds a RecyclerView a list of recommendation cards held in a RecommendModel. Each row's view
 * type comes from the card's tplName, and RecommendTemplate builds the matching holder. Events
 * from each holder arrive through a RecommendTemplateCallback and are passed on to the optional
 * RecommendAdapterCallback; a select event also removes that card from the list. updateData swaps
 * in a new model unless its first card repeats the last seen tplInfoId.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class RecommendAdapter(context: Context, recommendModel: RecommendModel, recommendAdapterCallback: RecommendAdapterCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    interface RecommendAdapterCallback{
        fun dislike(view: View?, recommend: RecommendModel.Recommend, position: Int, duplicate: Boolean = false)
        fun select(interestList: MutableList<RecommendModel.Interest>)
        fun onItemClick(recommend: RecommendModel.Recommend, position: Int)
        fun close(recommend: RecommendModel.Recommend)
        fun reload(recommend: RecommendModel.Recommend)
    }
    var context: Context = context
    var recommendModel: RecommendModel = recommendModel
    var recommendAdapterCallback: RecommendAdapterCallback? = recommendAdapterCallback
    /**
     * Holds the last non-blank tplInfoId seen at the head of the list, starting at "-1". It keeps
     * its old value when the current list is empty or its head id is blank, so a later update may
     * be compared against an older head.
     */
    private var lastNid = "-1"

    // Rejects new data whose first item repeats the current first item, reporting it as a duplicate.
    fun updateData(recommendModel: RecommendModel):Boolean{
        if(this.recommendModel.recommentList.size>0){
            this.recommendModel.recommentList[0].tplInfoId.let {
                if(!it.isBlank())
                    lastNid = it
            }
        }
        if(recommendModel.recommentList.size>0){
            val recommend = recommendModel.recommentList[0]
            if(null!=recommend && this.lastNid == recommend.tplInfoId){
                // In the duplicate case, dislike is called with a null view, position 0 and
                // duplicate true, and the current data stays on screen.
                this.recommendAdapterCallback?.dislike(null, recommend, 0, true)
                return false
            }
        }
        this.recommendModel = recommendModel
        notifyDataSetChanged()
        return true
    }

    override fun getItemCount(): Int {
        return recommendModel.recommentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = RecommendTemplate.getViewHolder(context, parent, viewType, object : RecommendTemplateCallback {
            override fun dislike(view: View, recommend: RecommendModel.Recommend, position: Int){
                recommendAdapterCallback?.dislike(view, recommend, position)
            }

            override fun select(interestList: MutableList<RecommendModel.Interest>, position: Int){
                recommendAdapterCallback?.select(interestList)
                // Guards removeAt against a position past the end of the list, such as a stale
                // position after the list has already shrunk.
                if(position < itemCount){
                    recommendModel.recommentList.removeAt(position)
                    notifyItemRemoved(position)
                    // Rebinding every row after the removal keeps the position each holder
                    // received in bindData in line with the shortened list.
                    notifyDataSetChanged()
                }
            }

            override fun onItemClick(recommend: RecommendModel.Recommend, position: Int){
                recommendAdapterCallback?.onItemClick(recommend, position)
            }

            override fun close(recommend: RecommendModel.Recommend){
                recommendAdapterCallback?.close(recommend)
            }

            override fun reload(recommend: RecommendModel.Recommend){
                recommendAdapterCallback?.reload(recommend)
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from RecommendTemplate.getViewHolder must be a RecommendTemplateBaseHolder,
        // or this cast throws ClassCastException.
        val h = holder as RecommendTemplateBaseHolder
        h.bindData(recommendModel.recommentList[position], position)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on tplName, so cards with the same template share recycled
        // holders.
        return RecommendTemplate.getItemViewType(recommendModel.recommentList[position].tplName)
    }
}
