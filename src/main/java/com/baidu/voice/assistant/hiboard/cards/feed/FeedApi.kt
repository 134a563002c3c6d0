/*
 * Retrofit endpoint that fetches recommendation bulletin data as a Deferred result to await from a
 * coroutine.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedApi {
    /**
     * Both query parameters have defaults, so a bare call sends interact=rec_list_all and an empty
     * tab.
     */
    @GET("/bulletin/rec")
    fun getFeedData(@Query("interact") interact: String = "rec_list_all",
                    @Query("tab") tab: String = ""): Deferred<BaseModel<BizDataDTO>>
}
