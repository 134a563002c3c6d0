/*
 * Maps server template names to holder configs, and from those to RecyclerView item view types,
 * layouts and view holders, with a single-text default at each step. A caller turns a name into an
 * int with getItemViewType, then passes that int to getLayout or getViewHolder. itemViewTypeMap is
 * the reverse index, built from templateTypeMap on its first read. getWindowType picks a single or
 * multi window from a model's template names, and getTitleImg turns icon keys into mipmap ids.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateInterest
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateListImageText
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateListLoading
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateListText
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateMiniVideo
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateShortVideo
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateSingleBigImage
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateSingleImageText
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateSingleLoading
import com.baidu.voice.assistant.ui.recommend.RecommendTemplates.RecommendTemplateSingleText

object RecommendTemplate {
    const val TEMPLATE_TYPE_SINGLE_TEXT = "text_single"
    const val TEMPLATE_TYPE_SINGLE_IMAGE_TEXT = "img_text_single"
    const val TEMPLATE_TYPE_SINGLE_BIG_IMAGE = ""
    const val TEMPLATE_TYPE_SINGLE_SHORT_VIDEO = "shortvideo_single"
    const val TEMPLATE_TYPE_SINGLE_SMALL_VIDEO = "minivideo_single"
    const val TEMPLATE_TYPE_MULTI_LIST_TEXT = "text_list"
    const val TEMPLATE_TYPE_MULTI_LIST_IMAGE_TEXT = "img_text_list"
    const val TEMPLATE_TYPE_MULTI_LIST_VIDEO = "video_list"
    const val TEMPLATE_TYPE_INTEREST = "interest"
    const val TEMPLATE_TYPE_SINGLE_LOADING = "loading_single"
    const val TEMPLATE_TYPE_MULTI_LOADING = "loading_list"
    const val WINDOW_TYPE_SINGLE = "window_single"
    const val WINDOW_TYPE_MULTI = "window_multi"

    /**
     * The video list and image-text list names share one config, so both resolve to the same item
     * view type and holder.
     */
    var templateTypeMap = mapOf(
        TEMPLATE_TYPE_SINGLE_TEXT to RecommendTemplateSingleText.Config,
        TEMPLATE_TYPE_SINGLE_IMAGE_TEXT to RecommendTemplateSingleImageText.Config,
        TEMPLATE_TYPE_SINGLE_SHORT_VIDEO to RecommendTemplateShortVideo.Config,
        TEMPLATE_TYPE_SINGLE_SMALL_VIDEO to RecommendTemplateMiniVideo.Config,
        TEMPLATE_TYPE_MULTI_LIST_TEXT to RecommendTemplateListText.Config,
        TEMPLATE_TYPE_MULTI_LIST_IMAGE_TEXT to RecommendTemplateListImageText.Config,
        TEMPLATE_TYPE_MULTI_LIST_VIDEO to RecommendTemplateListImageText.Config,

        TEMPLATE_TYPE_SINGLE_BIG_IMAGE to RecommendTemplateSingleBigImage.Config,
        TEMPLATE_TYPE_INTEREST to RecommendTemplateInterest.Config,
        TEMPLATE_TYPE_SINGLE_LOADING to RecommendTemplateSingleLoading.Config,
        TEMPLATE_TYPE_MULTI_LOADING to RecommendTemplateListLoading.Config)

    /**
     * Keys missing here fall back to the news icon in getTitleImg.
     */
    var titleImgMap = mapOf(
        "fun_1" to R.mipmap.fun_1,
        "fun_2" to R.mipmap.fun_2,
        "fun_3" to R.mipmap.fun_3,
        "fun_4" to R.mipmap.fun_4,
        "fun_5" to R.mipmap.fun_5,
        "fun_6" to R.mipmap.fun_6,
        "fun_7" to R.mipmap.fun_7,
        "news" to R.mipmap.news,
        "question" to R.mipmap.question
    )

    // Filled lazily from templateTypeMap, keyed by each config's item view type
    var itemViewTypeMap: LinkedHashMap<Int, RecommendTemplateBaseHolderConfig> = linkedMapOf()
        get() = if (field.isEmpty()) {
            // Filled only while the map is empty, so reassigning templateTypeMap later is not
            // reflected; configs with equal itemViewType keep the last one put.
            templateTypeMap.forEach {
                field.put(it.value.itemViewType, it.value)
            }
            field
        } else {
            field
        }

    /**
     * Unlisted names fall back to the base config, e.g. "foo" gives
     * ITEM_VIEW_TYPE_SINGLE_TEXT.ordinal.
     */
    fun getItemViewType(templateType: String): Int {
        return templateTypeMap[templateType]?.itemViewType ?: RecommendTemplateBaseHolder.Config.itemViewType
    }

    /**
     * Reading itemViewTypeMap here triggers its first fill; unregistered types get the base
     * single-text layout.
     */
    fun getLayout(itemViewType: Int): Int {
        return itemViewTypeMap[itemViewType]?.layout ?: RecommendTemplateBaseHolder.Config.layout
    }

    fun getViewHolder(context: Context, parent: ViewGroup, viewType: Int, recommendAdapterCallback: RecommendTemplateCallback?
    ): RecommendTemplateBaseHolder {
        // Reflective construction is tried first with this object passed along; null means no
        // holder was built for viewType.
        var viewHolder: RecommendTemplateBaseHolder? = RecommendTemplateReflecter.getViewHolder(context, parent, viewType, recommendAdapterCallback, this)
        if (viewHolder == null) {
            // The fallback inflates without attaching to parent, since RecyclerView attaches item
            // views itself.
            viewHolder = RecommendTemplateSingleText(context,
                LayoutInflater.from(parent.context).inflate(getLayout(RecommendTemplateBaseHolder.Config.itemViewType), parent, false), recommendAdapterCallback)
        }
        return viewHolder!!
    }

    /**
     * Returns multi at the first entry with any list template name; an empty list or only single
     * names give single. E.g. ["text_single", "img_text_list"] returns window_multi at the second
     * entry.
     */
    fun getWindowType(recommendModel: RecommendModel): String {
        recommendModel.recommentList.forEach {
            if (it.tplName.equals(TEMPLATE_TYPE_MULTI_LIST_IMAGE_TEXT)
                || it.tplName.equals(TEMPLATE_TYPE_MULTI_LIST_TEXT)
                || it.tplName.equals(TEMPLATE_TYPE_MULTI_LIST_VIDEO)
            ) {
                return WINDOW_TYPE_MULTI
            }
        }
        return WINDOW_TYPE_SINGLE
    }

    fun getTitleImg(imgType: String): Int {
        return titleImgMap[imgType] ?: R.mipmap.news
    }


}
