/*
 * Base for recommend card holders: subclasses get context, root view and optional callback, fill
 * views in bindData, and expose a Config giving view type, layout and class.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendModel.Recommend
import kotlinx.android.extensions.LayoutContainer

abstract class RecommendTemplateBaseHolder(
    var context: Context,
    override val containerView: View,
    var recommendAdapterCallback: RecommendTemplateCallback?) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {
    /**
     * This Config is the default used for unknown template names or view types.
     */
    companion object Config : RecommendTemplateBaseHolderConfig {
        override val itemViewType = RecommendTemplateType.ITEM_VIEW_TYPE_SINGLE_TEXT.ordinal
        override val layout = R.layout.recommend_template_single_text
        override val holderClass = RecommendTemplateBaseHolder::class.java
    }

    abstract fun bindData(recommend: Recommend, position: Int)





}
