/*
 * A mutable DuAny item that holds one video entry's author, page, media, count, series and
 * template fields. The String fields start empty and the Int counts start at 0. The URL fields
 * authorUrl, pageUrl and pageFromUrl, along with series and tpInfo, are nullable and start as
 * null, so readers must check them for null.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewmodel

import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingTplInfo

class VideoListItemModel : DuAny() {

    var authorIcon: String = ""
    var authorName: String = ""
    var authorUrl: String? = null
    var pageUrl: String? = null
    var pageFromUrl: String? = null
    var title: String = ""
    var image: String = ""
    var videoUrl: String = ""
    var videoInfo: String = ""
    var commentCount: Int = 0
    var voteUpCount: Int = 0
    var series: BdVideoSeries? = null
    var tpInfo: LandingTplInfo? = null
}
