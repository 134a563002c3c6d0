/*
 * Supplies the recommend landing feed by passing the first load and each later page to a Retrofit
 * service. Each call returns an unawaited Deferred, so the caller decides when to await it. The
 * BaseModel used here is the cloud.model one, not the landing.model envelope.
 */
package com.baidu.voice.assistant.ui.recommend.landing.datasource

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.ui.recommend.landing.base.BaseFeedContract
import com.baidu.voice.assistant.utils.DuHostImpl
import kotlinx.coroutines.Deferred

class RecommendLandingDataSource(val url: String) :
    BaseFeedContract.Model<BaseModel<BizDataDTO>> {

    /**
     * Created once per data source and bound to the DuXiaoXiao host.
     */
    private var servicesApi: RecommendLandingServices =
        DuHttpManager.createAPIService(
            DuHostImpl.DuXiaoXiao,
            RecommendLandingServices::class.java
        )

    override fun loadDataAsync(): Deferred<BaseModel<BizDataDTO>> {
        return servicesApi.loadLandingAsync(url)
    }

    /**
     * The next page's URL comes from the caller, not from the constructor url.
     */
    override fun loadMoreAsync(nextUrl: String): Deferred<BaseModel<BizDataDTO>> {
        return servicesApi.loadMoreLandingAsync(nextUrl)
    }

}
