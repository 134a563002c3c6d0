/*
 * Fetches the travel bulletin from the server and turns it into a Result. The API service is built
 * lazily on first use, and the response is parsed by the "bulletin_activity" action id. Any
 * exception caught during the request takes priority over the parsed value.
 */
package com.baidu.voice.assistant.hiboard.cards.travel.repo

import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.hiboard.cards.travel.api.TravelAndOperationApi
import com.baidu.voice.assistant.hiboard.model.TravelOperation
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.mvvm.Result
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.UrlUtils

class TravelAndOperationRepository {

    private val api: TravelAndOperationApi by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, TravelAndOperationApi::class.java)
    }

    suspend fun getTravelOperationInfo(): Result<TravelOperation> {
        // Set only by the error callback passed to withServerCatch; null means the request
        // reported no error.
        var responseException: ResponseException? =
            null
        val response = withServerCatch(
            api.loadOperationInfoAsync(UrlUtils.generateUrl("/bulletin/activity?")),
            {
                responseException = it
            })

        val result = response?.parseActionById("bulletin_activity", TravelOperation::class.java)

        // Error is checked first. A null response, or one without a matching action, yields empty
        // rather than error.
        return if (responseException == null) {
            result?.let { Result.success(it) } ?: Result.empty()
        } else {
            Result.error(responseException!!)
        }
    }
}
