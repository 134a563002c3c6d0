/*
 * Declares a Retrofit endpoint for loading operation-card data as a coroutine Deferred.
 */
package com.baidu.voice.assistant.hiboard.cards.travel.api

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Operation Card APIs
 */
interface TravelAndOperationApi {

    @GET
    fun loadOperationInfoAsync(@Url url: String): Deferred<BaseModel<BizDataDTO>>


    companion object {
        // The trailing "?" lets callers append query parameters directly.
        const val PATH_BULLETIN_ACTIVITY = "/bulletin/activity?"
        const val ACTION_ID_BULLETIN_ACTIVITY = "bulletin_activity"

    }


}
