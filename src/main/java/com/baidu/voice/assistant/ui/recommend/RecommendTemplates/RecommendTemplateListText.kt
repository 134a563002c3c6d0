/*
 * Binds one recommendation to a text layout, showing its content and source and passing taps on
 * the row and on a dislike icon to an optional callback. The companion object supplies the view
 * type, layout and holder class for this template.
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

class RecommendTemplateListText(context: Context,
    containerView: View,
    recommendAdapterCallback: RecommendTemplateCallback?
) :
    RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {
    /**
     * Views are looked up on each bind, and each listener is set again so it captures this bind's
     * item and position.
     */
    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {
        containerView.findViewById<TextView>(R.id.tv_text_content).text = recommend.content
        containerView.findViewById<TextView>(R.id.tv_text_source).text = recommend.source
        containerView.findViewById<LinearLayout>(R.id.ll_text_root).setOnClickListener {
            // With a null callback, taps do nothing.
            recommendAdapterCallback?.onItemClick(recommend, position)
        }
        containerView.findViewById<ImageView>(R.id.iv_text_dislike).setOnClickListener {
            // The icon view is handed over together with the item and its position.
            recommendAdapterCallback?.dislike(containerView.findViewById<ImageView>(R.id.iv_text_dislike), recommend, position)
        }

    }

    companion object Config : RecommendTemplateBaseHolderConfig {
        /**
         * Uses the enum ordinal, so reordering that enum changes this value.
         */
        override val itemViewType = RecommendTemplateType.ITEM_VIEW_TYPE_MULTI_LIST_TEXT.ordinal

        override val layout = R.layout.recommend_template_list_text

        /**
         * The cast is sound because this class extends the base holder.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass = RecommendTemplateListText::class.java as Class<RecommendTemplateBaseHolder>
    }
}
