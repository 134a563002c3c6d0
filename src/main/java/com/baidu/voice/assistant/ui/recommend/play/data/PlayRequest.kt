/*
 * Retrofit service that GETs play data from a caller-supplied URL as an awaitable Deferred.
 */
package com.baidu.voice.assistant.ui.recommend.play.data

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface PlayRequest {
    @GET
    fun getPlayData(@Url url: String = ""): Deferred<BaseModel<BizDataDTO>>
}
