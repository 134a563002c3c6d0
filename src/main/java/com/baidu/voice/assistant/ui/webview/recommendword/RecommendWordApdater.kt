/*
 * Shows recommended words in a RecyclerView, each with an optional query or hot-board icon, and
 * passes taps to the onItemClick callback given at construction. The caller swaps the whole list
 * with updateData or sets every model's isHasSkin flag with updateSkin, and both redraw all rows
 * with notifyDataSetChanged. On each bind, isHasSkin picks the background, text colour and query
 * icon, so skin state lives in the models.
 */
package com.baidu.voice.assistant.ui.webview.recommendword

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recommend_word.view.*

class RecommendWordApdater(
    var context: Context,
    var recommendWordList: List<RecommendWordModel>,
    var onItemClick: (model: RecommendWordModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Keeps the passed list itself, so later changes to it show up at the next rebind.
    fun updateData(recommendWordList: List<RecommendWordModel>) {
        this.recommendWordList = recommendWordList
        notifyDataSetChanged()
    }

    // 切换皮肤，点亮灭态更新
    fun updateSkin(isHasSkin: Boolean) {
        // With an empty list nothing changes and no redraw is asked for.
        if (itemCount > 0) {
            // Changes the model objects themselves, so the caller's list also sees the new flag.
            recommendWordList.forEach {
                if (isHasSkin) {
                    it.isHasSkin = true
                } else {
                    it.isHasSkin = false
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recommend_word, parent, false)

        // Each holder stores the callback current at creation, so reassigning onItemClick later
        // does not reach existing holders.
        return WordHolder(view, onItemClick)
    }

    override fun getItemCount(): Int {
        return recommendWordList.size
    }

    // The cast holds because onCreateViewHolder only ever returns WordHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WordHolder).bindWord(recommendWordList[position])
    }


    // Inner so that bindWord can use the adapter's context to look up colours.
    inner class WordHolder(override val containerView: View, val onItemClick: (model: RecommendWordModel) -> Unit) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bindWord(recommendWordModel: RecommendWordModel) {
            containerView.tv_recommend_word.text = recommendWordModel.word
            if (recommendWordModel.isHasSkin) {
                containerView.rl_recommend_root.setBackgroundResource(R.drawable.bg_recommend_word_transparent!!)
                containerView.tv_recommend_word.setTextColor(context.resources.getColor(R.color.recommend_word_transparent!!))
                if (recommendWordModel.isHasQuery) {
                    containerView.iv_recommend_query.visibility = View.VISIBLE
                    containerView.iv_recommend_query.setBackgroundResource(R.mipmap.recword_white_query!!)
                } else {
                    containerView.iv_recommend_query.visibility = View.GONE
                }
                // The hot-board check runs after the query check and wins: a hot-board model shows
                // the hot-board icon even when isHasQuery is true.
                if (recommendWordModel.isHotBoard()) {
                    containerView.iv_recommend_query.visibility = View.VISIBLE
                    containerView.iv_recommend_query.setBackgroundResource(R.mipmap.ic_hot_board!!)
                } else if (!recommendWordModel.isHasQuery) {
                    containerView.iv_recommend_query.visibility = View.GONE
                }
            } else {
                containerView.rl_recommend_root.setBackgroundResource(R.drawable.bg_recommend_word_normal!!)
                containerView.tv_recommend_word.setTextColor(context.resources.getColor(R.color.recommend_word_normal!!))
                if (recommendWordModel.isHasQuery) {
                    containerView.iv_recommend_query.visibility = View.VISIBLE
                    containerView.iv_recommend_query.setBackgroundResource(R.mipmap.recword_black_query!!)
                } else {
                    containerView.iv_recommend_query.visibility = View.GONE
                }
                // Same precedence as in the skinned branch.
                if (recommendWordModel.isHotBoard()) {
                    containerView.iv_recommend_query.visibility = View.VISIBLE
                    containerView.iv_recommend_query.setBackgroundResource(R.mipmap.ic_hot_board!!)
                } else if (!recommendWordModel.isHasQuery) {
                    containerView.iv_recommend_query.visibility = View.GONE
                }
            }
            // The listener is set again on every bind, so a recycled view reports the model bound
            // to it now.
            containerView.rl_recommend_root.setOnClickListener {
                onItemClick.invoke(recommendWordModel)
            }
        }
    }
}
