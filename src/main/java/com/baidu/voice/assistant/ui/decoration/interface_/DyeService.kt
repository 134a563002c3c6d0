/*
 * Declares the Retrofit endpoints for dyeing: a GET that loads dyeing content and a form POST that
 * submits a resource with a color. Both return a Deferred BaseModel<BizDataDTO>.
 */
package com.baidu.voice.assistant.ui.decoration.interface_

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO

import kotlinx.coroutines.Deferred

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DyeService {

    @GET("life/dyeingcontent")
    fun getDyeDataAsync(): Deferred<BaseModel<BizDataDTO>>

    /**
     * resId and colorId go in the form body, while t and sign are sent as URL query parameters.
     */
    @FormUrlEncoded
    @POST("life/dyeing")
    fun getDyeResultAsync(@Field("resId") resId: String,
                          @Field("colorId") colorId: String,
                          @Query("t") t: String, @Query("sign") sign: String): Deferred<BaseModel<BizDataDTO>>
}
