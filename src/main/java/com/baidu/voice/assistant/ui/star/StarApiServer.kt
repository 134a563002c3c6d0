/*
 * Retrofit service for the pig-bank star endpoints; each call returns a coroutine Deferred of
 * BaseModel<BizDataDTO> for callers to await.
 */
package com.baidu.voice.assistant.ui.star

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface StarApiServer {

    /**
     * Every header and query parameter comes from the caller's maps; the annotation fixes only the
     * path.
     */
    @POST("/pigbank/collectstars")
    fun pickUpStarAsync(@HeaderMap headers:Map<String,String>,
                        @QueryMap queries:Map<String,String>): Deferred<BaseModel<BizDataDTO>>

    @GET("/pigbank/checkstatus")
    fun getStarStatusAsync(): Deferred<BaseModel<BizDataDTO>>
}
