/*
 * Binds one recommendation record to a card with a large image and routes its clicks to an
 * optional callback. The companion supplies the view type, layout and holder class for this card.
 * bindData writes the record's text and image into the card's views, then attaches handlers for
 * the card body, cancel and dislike controls.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolder
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolderConfig
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateCallback
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateType
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

/**
 * des: 单个大图模板
 *
 */
class RecommendTemplateSingleBigImage(context: Context,
                                      containerView: View,
                                      recommendAdapterCallback: RecommendTemplateCallback?)
    : RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {
    companion object Config : RecommendTemplateBaseHolderConfig {
        override val itemViewType = RecommendTemplateType.ITEM_VIEW_TYPE_SINGLE_BIG_IMAGE.ordinal
        override val layout = R.layout.recommend_template_single_big_image
        /**
         * Kotlin's Class is invariant, so this holder's class only fits the base-typed property
         * through this unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass: Class<RecommendTemplateBaseHolder> =
                RecommendTemplateSingleBigImage::class.java as Class<RecommendTemplateBaseHolder>
    }

    /**
     * Views are looked up and listeners set again on each bind, so the lambdas capture the current
     * recommend and position.
     */
    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {
        // The heading shows contentType, while the record's title goes into the body text below.
        containerView.findViewById<TextView>(R.id.big_image_title).text = recommend.contentType
        containerView.findViewById<TextView>(R.id.big_image_content_text).text = recommend.title
        containerView.findViewById<TextView>(R.id.big_image_source).text = recommend.source
        containerView.findViewById<SimpleDraweeView>(R.id.big_image_content_image).setImageURI(recommend.imageUrl)
        containerView.findViewById<LinearLayout>(R.id.ll__single_big_imag_root).setOnClickListener {
            // With a null callback, every click handler here does nothing.
            recommendAdapterCallback?.onItemClick(recommend, position)
        }

        containerView.findViewById<ImageView>(R.id.big_image_cancel).addClickScaleEffect {
            recommendAdapterCallback?.close(recommend)
        }
        containerView.findViewById<ImageView>(R.id.big_image_dislike).setOnClickListener {
            // The dislike view itself is passed along with the record and position.
            recommendAdapterCallback?.dislike(containerView.findViewById<ImageView>(R.id.big_image_dislike), recommend, position)
        }
    }
}
