package com.baidu.voice.assistant.ui.recommend

/**
 * Item view types of the recommendation list; the ordinal is the RecyclerView view type, so each
 * template has its own.
 */
enum class RecommendTemplateType {
    ITEM_VIEW_TYPE_SINGLE_TEXT,
    ITEM_VIEW_TYPE_SINGLE_IMAGE_TEXT,
    ITEM_VIEW_TYPE_SINGLE_BIG_IMAGE,
    ITEM_VIEW_TYPE_SINGLE_VIDEO,
    ITEM_VIEW_TYPE_SINGLE_SHORT_VIDEO,
    ITEM_VIEW_TYPE_SINGLE_MINI_VIDEO,
    ITEM_VIEW_TYPE_MULTI_LIST_TEXT,
    ITEM_VIEW_TYPE_MULTI_LIST_IMAGE_TEXT,
    ITEM_VIEW_TYPE_INTEREST,
    ITEM_VIEW_TYPE_SINGLE_LOADING,
    ITEM_VIEW_TYPE_MULTI_LOADING,
    ITEM_VIEW_TYPE_FOOTER
}
