/*
 * String keys that name the list templates of the recommendation feed.
 */
package com.baidu.voice.assistant.ui.recommend.list

object RecTemplate {
    const val TEMPLATE_TYPE_MULTI_LOADING = "loading_list"
    const val TEMPLATE_LIST_IMAGE_TEXT = "img_text_list"
    const val TEMPLATE_LIST_SHORT_VIDEO = "shortvideo_list"
    const val TEMPLATE_LIST_MINI_VIDEO = "minivideo_list"
    const val TEMPLATE_TYPE_HOT_BOARD = "hotboard"
}
