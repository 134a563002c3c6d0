/*
 * Declares two GET calls whose full request address is supplied at call time through @Url. Each
 * call returns the wrapped response as a Deferred.
 */
package com.baidu.voice.assistant.ui.recommend.landing.datasource

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface RecommendLandingServices {

    @GET
    fun loadLandingAsync(@Url url: String): Deferred<BaseModel<BizDataDTO>>


    @GET
    fun loadMoreLandingAsync(@Url url: String): Deferred<BaseModel<BizDataDTO>>

}
