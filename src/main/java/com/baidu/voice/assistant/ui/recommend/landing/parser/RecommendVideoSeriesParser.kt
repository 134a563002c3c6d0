/*
 * Turns a BizDataDTO response into a VideoListModel for the recommend landing page. One landing
 * action is read from the response, and its moreUrl becomes the next-page link. Each item's
 * template data is copied into a VideoListItemModel, together with a BdVideoSeries built by
 * parseVideoInfo. Parsing errors are printed and swallowed, so callers get partly filled models
 * rather than exceptions.
 */
package com.baidu.voice.assistant.ui.recommend.landing.parser

import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.model.ClarityUrlList
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingModel
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingTplData
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListModel
import com.baidu.voice.assistant.utils.GsonUtils
import org.json.JSONArray

object RecommendVideoSeriesParser {
    /**
     * 解析视频列表, 先取 rec_video, 没有再取 search_video
     *
     * @param model
     * @return
     */
    fun parseVideoListModel(model: BaseModel<BizDataDTO>): VideoListModel? {
        val landingModel = model.parseActionById(
            "rec_video",
            LandingModel::class.java
        ) ?: model.parseActionById(
            "search_video",
            LandingModel::class.java
        )
        // Returns null only when neither action parses; a found action with a null itemList still
        // yields a model whose list is empty.
        if (landingModel == null) return null

        val videoListModel = VideoListModel()
        videoListModel.nextPager = landingModel.moreUrl

        // The list is assigned only after every item is built, so an exception here leaves
        // listItemModel at its default while nextPager stays set.
        try {
            videoListModel.listItemModel = mutableListOf<VideoListItemModel>().apply {
                landingModel.itemList?.forEach { landingItemModel ->
                    this.add(VideoListItemModel().apply {
                        // Missing strings fall back to "", except authorUrl, pageUrl and
                        // pageFromUrl, which stay null.
                        this.title = landingItemModel.tplData?.title ?: ""

                        this.image = landingItemModel.tplData?.poster ?: ""
                        this.videoUrl = landingItemModel.tplData?.videoUrl ?: ""
                        this.authorUrl = landingItemModel.tplData?.authorUrl
                        this.pageUrl = landingItemModel.tplData?.pageUrl
                        this.pageFromUrl = landingItemModel.tplData?.pageFromUrl

                        this.authorIcon = landingItemModel.tplData?.authorIcon ?: ""

                        this.authorName = landingItemModel.tplData?.authorName ?: ""

                        this.tpInfo = landingItemModel.tplInfo
                        this.series = parseVideoInfo(landingItemModel.tplData)
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return videoListModel
    }

    /**
     * Builds the playable series for one item; a null tplData gives empty string ids and a null
     * duration.
     */
    private fun parseVideoInfo(tplData: LandingTplData?): BdVideoSeries {
        val bdVideoSeries = BdVideoSeries()

        try {

            bdVideoSeries.vid = tplData?.vid ?: ""
            bdVideoSeries.nid = tplData?.nid ?: ""
            bdVideoSeries.title = tplData?.title ?: ""
            bdVideoSeries.poster = tplData?.poster ?: ""
            bdVideoSeries.pageUrl = tplData?.pageUrl ?: ""
            bdVideoSeries.duration = tplData?.duration ?: null

            // The clarity list is turned into JSON text so ClarityUrlList can be built from a
            // JSONArray. A null list throws here and is caught, leaving clarityUrlList unset while
            // the fields above keep their values.
            val clarityUrlListStr = GsonUtils.toJson(tplData?.clarityUrlList!!)
            val clarityJssonArray = JSONArray(clarityUrlListStr)

            val clarityUrlList = ClarityUrlList(clarityJssonArray)
            bdVideoSeries.clarityUrlList = clarityUrlList

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bdVideoSeries
    }
}
