/*
 * Loads a recommended video list from the server through the model and hands the outcome to the
 * base presenter's callbacks. Both loads run as coroutines in mViewModelScope, await the model's
 * deferred result, and send failures to the matching error callback through withServerCatch.
 * convertToViewModel turns a raw response into a VideoListModel with the parser.
 */
package com.baidu.voice.assistant.ui.recommend.landing.presenter

import androidx.lifecycle.Lifecycle

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.ui.recommend.landing.base.BaseFeedContract
import com.baidu.voice.assistant.ui.recommend.landing.base.BaseFeedPresent
import com.baidu.voice.assistant.ui.recommend.landing.parser.RecommendVideoSeriesParser
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListModel

import kotlinx.coroutines.launch

class VideoLandingPresent(
    lifecycle: Lifecycle,
    view: BaseFeedContract.View<VideoListModel>,
    model: BaseFeedContract.Model<BaseModel<BizDataDTO>>
) : BaseFeedPresent<VideoListModel, BaseModel<BizDataDTO>>(
    lifecycle,
    view,
    model
) {

    override fun convertToViewModel(model: BaseModel<BizDataDTO>): VideoListModel? {
        // Parsing is left entirely to RecommendVideoSeriesParser; a null result means no view
        // model was built.
        return RecommendVideoSeriesParser.parseVideoListModel(model)
    }

    override fun load() {
        mViewModelScope.launch {
            // Loading is shown before the request starts; loadMore does not show it.
            view.showLoading()
            val deferred = model.loadDataAsync()
            // The lambda handles failures, and the let block runs only when withServerCatch yields
            // a non-null response.
            deferred.withServerCatch { this@VideoLandingPresent.onLoadError(it) }?.let {
                this@VideoLandingPresent.onLoadSuccess(it)
            }
        }
    }

    override fun loadMore(nextUrl: String) {
        mViewModelScope.launch {
            // Fetches the next page from nextUrl and reports to the load-more callbacks instead of
            // the initial-load ones.
            val deferred = model.loadMoreAsync(nextUrl)
            deferred.withServerCatch { this@VideoLandingPresent.onLoadMoreError(it) }?.let {
                this@VideoLandingPresent.onLoadMoreSuccess(it)
            }
        }
    }
}
