/*
 * Binds the interest-picking card in the recommend list: a two-column grid of interests, a cancel
 * icon and a confirm button. bindData sets up the adapter, whose callback passes the list to
 * updateSelectStatus, so the confirm button's style and clickability follow whether any interest
 * is checked. The confirm button sends the selection on its first use and closes the card after
 * that. The companion Config supplies this template's view type, layout and holder class.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.InterestAdapter
import com.baidu.voice.assistant.ui.recommend.InterestItemDecoration
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolder
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolderConfig
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateCallback
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateType
import com.baidu.voice.assistant.utils.addClickScaleEffect

class RecommendTemplateInterest(
    context: Context,
    containerView: View,
    recommendAdapterCallback: RecommendTemplateCallback?
) : RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {

    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {
        // Whenever the adapter reports a change, the button state is re-evaluated against the
        // current list.
        val interestAdapter = InterestAdapter(context, recommend.interestList) {
            updateSelectStatus(it)
        }
        containerView.findViewById<RecyclerView>(R.id.rv_interest).apply {
            layoutManager = GridLayoutManager(this@RecommendTemplateInterest.context, 2)
            adapter = interestAdapter
        }
        // Holders are rebound, so the decoration is added only once; otherwise each bind would
        // stack another copy of the spacing.
        if (containerView.findViewById<RecyclerView>(R.id.rv_interest).itemDecorationCount == 0) {
            containerView.findViewById<RecyclerView>(R.id.rv_interest)
                .addItemDecoration(InterestItemDecoration(context))
        }
        containerView.findViewById<ImageView>(R.id.iv_interest_cancel)
            .addClickScaleEffect(block = {
                recommendAdapterCallback?.close(recommend)
            })
        // This flag lives per bind: the first confirm click posts the selection and clears it, and
        // later clicks close the card instead.
        var isEnable = true
        containerView.findViewById<Button>(R.id.btn_check_ok).setOnClickListener {
            if (isEnable) containerView.post {
                isEnable = false
                recommendAdapterCallback?.select(recommend.interestList, position)
            }
            else {
                recommendAdapterCallback?.close(recommend)
            }
        }
        // setOnClickListener makes the button clickable, so it is disabled again until
        // updateSelectStatus finds a checked interest.
        containerView.findViewById<Button>(R.id.btn_check_ok).isClickable = false
        updateSelectStatus(recommend.interestList)

    }

    /**
     * The result reflects whether any interest is checked. For example, [unchecked, checked]
     * applies the unchecked style first, then the checked style, and stops. An empty list leaves
     * the button as it was.
     */
    fun updateSelectStatus(interestList: List<RecommendModel.Interest>) {
        containerView.post {
            interestList.forEach {
                if (it.check) {
                    containerView.findViewById<Button>(R.id.btn_check_ok).background =
                        context.resources.getDrawable(R.drawable.bg_interest_btn_check)
                    containerView.findViewById<Button>(R.id.btn_check_ok)
                        .setTextColor(context.resources.getColor(R.color.interest_btn_text_check))
                    containerView.findViewById<Button>(R.id.btn_check_ok).isClickable = true
                    // Ends the whole posted block, so no later unchecked item can undo the checked
                    // style.
                    return@post
                } else {
                    containerView.findViewById<Button>(R.id.btn_check_ok).background =
                        context.resources.getDrawable(R.drawable.bg_interest_btn_uncheck)
                    containerView.findViewById<Button>(R.id.btn_check_ok)
                        .setTextColor(context.resources.getColor(R.color.interest_btn_text_uncheck))
                    containerView.findViewById<Button>(R.id.btn_check_ok).isClickable = false
                }
            }
        }
    }

    companion object Config : RecommendTemplateBaseHolderConfig {
        override val itemViewType: Int = RecommendTemplateType.ITEM_VIEW_TYPE_INTEREST.ordinal
        override val layout: Int = R.layout.recommend_template_interest
        /**
         * The cast is unchecked; it only adapts the class literal to the type the config declares.
         */
        override val holderClass: Class<RecommendTemplateBaseHolder> =
            RecommendTemplateInterest::class.java as Class<RecommendTemplateBaseHolder>
    }
}
