/*
 * Shows a recommendation card that is either still loading or has failed, by choosing which panel
 * is visible from the item's error flag. The companion Config gives the view type, layout and
 * holder class for this card. bindData also sends close and reload taps to the adapter callback,
 * passing the bound item.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolder
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolderConfig
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateCallback
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateType
import com.baidu.voice.assistant.utils.addClickScaleEffect

class RecommendTemplateSingleLoading(context: Context, containerView: View, recommendAdapterCallback: RecommendTemplateCallback?) :
    RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {

    companion object Config : RecommendTemplateBaseHolderConfig {

        override val itemViewType: Int = RecommendTemplateType.ITEM_VIEW_TYPE_SINGLE_LOADING.ordinal

        override val layout: Int = R.layout.recommend_template_single_loading

        /**
         * The cast is needed because Kotlin generics are invariant, so this subclass's Class is
         * not a Class of the base holder.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass: Class<RecommendTemplateBaseHolder> = RecommendTemplateSingleLoading::class.java
                as Class<RecommendTemplateBaseHolder>
    }


    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {
        val rlSingleClose = containerView.findViewById<RelativeLayout>(R.id.rl_single_img_text_loading_close)
        // Both branches set both panels so exactly one is visible and no state from an earlier
        // binding remains.
        if (recommend.isError) {
            containerView.findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
            containerView.findViewById<LinearLayout>(R.id.ll_single_error).visibility = View.VISIBLE
        } else {
            containerView.findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE
            containerView.findViewById<LinearLayout>(R.id.ll_single_error).visibility = View.GONE
        }
        // Listeners are set again on each bind, so they use the current item; with a null
        // callback, taps do nothing.
        rlSingleClose.addClickScaleEffect {
            recommendAdapterCallback?.close(recommend)
        }
        containerView.findViewById<TextView>(R.id.tv_single_reload_click).setOnClickListener {
            recommendAdapterCallback?.reload(recommend)
        }
    }
}
