/*
 * A recommendation list holder whose companion object gives the layout resource, the view type
 * number and the holder class that RecommendTemplateBaseHolderConfig asks for, so the list can
 * build this holder for the single-video type.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.view.View

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolder
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolderConfig
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateCallback
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateType

class RecommendTemplateVideo(context: Context, containerView: View, callback: RecommendTemplateCallback?) : RecommendTemplateBaseHolder(context, containerView, callback) {

    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {

    }

    companion object Config : RecommendTemplateBaseHolderConfig {

        override val layout: Int = R.layout.recommend_template_single_text

        /**
         * The view type is the enum constant's ordinal, so reordering the RecommendTemplateType
         * constants changes this number.
         */
        override val itemViewType: Int = RecommendTemplateType.ITEM_VIEW_TYPE_SINGLE_VIDEO.ordinal

        /**
         * The unchecked cast reports this class under the base holder type the config interface
         * declares; it holds because the class extends RecommendTemplateBaseHolder.
         */
        override val holderClass: Class<RecommendTemplateBaseHolder> = RecommendTemplateVideo::class.java as Class<RecommendTemplateBaseHolder>
    }
}
