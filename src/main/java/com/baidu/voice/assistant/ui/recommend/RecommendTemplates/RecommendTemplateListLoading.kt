/*
 * Acts as a placeholder row for the loading state of the recommendation list. Its companion Config
 * pairs the loading view type with the loading layout, and binding writes nothing into the view.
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

class RecommendTemplateListLoading(
    context: Context,
    containerView: View,
    recommendAdapterCallback: RecommendTemplateCallback?
) : RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {

    companion object Config : RecommendTemplateBaseHolderConfig {

        override val itemViewType: Int = RecommendTemplateType.ITEM_VIEW_TYPE_MULTI_LOADING.ordinal

        override val layout: Int = R.layout.recommend_template_list_loading

        /**
         * The cast makes this holder's class fit the base holder type that Config requires.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass: Class<RecommendTemplateBaseHolder> =
            RecommendTemplateListLoading::class.java as Class<RecommendTemplateBaseHolder>
    }

    /**
     * This does nothing, so the row shows only what its layout defines; the recommend and position
     * arguments are ignored.
     */
    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {

    }
}
