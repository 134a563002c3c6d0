/*
 * Pairs a nullable nextPager string with a nullable mutable list of VideoListItemModel.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewmodel

class VideoListModel {
    var nextPager: String? = null
    var listItemModel: MutableList<VideoListItemModel>? = null
}
