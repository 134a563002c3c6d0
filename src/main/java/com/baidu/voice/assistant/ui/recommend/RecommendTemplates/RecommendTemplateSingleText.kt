/*
 * Fills a single-text recommendation card from a RecommendModel.Recommend: title, content and
 * source text, then a title background picked from the item's type color. It also wires close,
 * content-tap and dislike clicks to the optional adapter callback. The companion object supplies
 * the view type, layout and holder class for this template through
 * RecommendTemplateBaseHolderConfig. Each view is found by id on every bind, so no view references
 * are kept between binds.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendTemplate
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolder
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolderConfig
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateCallback
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateType
import com.baidu.voice.assistant.utils.addClickScaleEffect

class RecommendTemplateSingleText(context: Context, containerView: View,
                                  recommendAdapterCallback: RecommendTemplateCallback?) : RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {

    companion object Config : RecommendTemplateBaseHolderConfig {
        override val itemViewType = RecommendTemplateType.ITEM_VIEW_TYPE_SINGLE_TEXT.ordinal
        override val layout = R.layout.recommend_template_single_text
        /**
         * The cast is unchecked because Class is invariant, but it holds, since this class extends
         * RecommendTemplateBaseHolder.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass = RecommendTemplateSingleText::class.java as Class<RecommendTemplateBaseHolder>

    }

    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {
        containerView.findViewById<TextView>(R.id.tv_single_text_title).text = recommend.title
        containerView.findViewById<TextView>(R.id.tv_content).text = recommend.content

        // The source is only shown when there is real content
        if (recommend.content.isNullOrBlank() || recommend.content == "null") {
            containerView.findViewById<TextView>(R.id.tv_source).text = ""
        } else {
            containerView.findViewById<TextView>(R.id.tv_source).text = recommend.source
        }

        // A null or blank typeColor uses recommend_news. Any exception from getTitleImg or setting
        // the resource is logged, and the background falls back to the news mipmap.
        try{
            val color = recommend.typeColor
            if (color.isNullOrBlank()) {
                containerView.findViewById<ImageView>(R.id.sdv_single_title_bg).setBackgroundResource(R.mipmap.recommend_news)
            }else {
                containerView.findViewById<ImageView>(R.id.sdv_single_title_bg).setBackgroundResource(RecommendTemplate.getTitleImg(color))
            }
        }catch (e: Exception){
            AppLogger.e("exception: ", e)
            containerView.findViewById<ImageView>(R.id.sdv_single_title_bg).setBackgroundResource(R.mipmap.news)
        }

        // Listeners are replaced on every bind, so each click reports the item and position from
        // the latest bind. With a null callback, clicks do nothing.
        containerView.findViewById<RelativeLayout>(R.id.rl_single_text_close).addClickScaleEffect {
            recommendAdapterCallback?.close(recommend)
        }

        containerView.findViewById<TextView>(R.id.tv_content).setOnClickListener {
            recommendAdapterCallback?.onItemClick(recommend, position)
        }

        containerView.findViewById<ImageView>(R.id.iv_dislike).setOnClickListener {
            // The dislike icon view itself is passed along with the item and position.
            recommendAdapterCallback?.dislike(containerView.findViewById<ImageView>(R.id.iv_dislike), recommend, position)
        }
    }
}
