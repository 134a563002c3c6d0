/*
 * Declares the Retrofit endpoints for random matching: one loads goods content, one fetches a
 * result preview for a resource list and clover count, and one posts the final result. Each
 * returns a Deferred BaseModel<BizDataDTO>.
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

interface RandomService {

    @GET("life/randmakecontent")
    fun getGoodsDataAsync(@Query("fr") fr: String, @Query("version") queryVersion: String): Deferred<BaseModel<BizDataDTO>>

    /**
     * resIdList is a single String, so the caller joins the ids first. The same text goes in the
     * query here and in the form body in getResultAsync.
     */
    @GET("life/randmakepr")
    fun getRandomProAsync(@Query("fr") fr: String, @Query("resIdList") resIdList: String, @Query("cloverNum") cloverNum: Int): Deferred<BaseModel<BizDataDTO>>

    @FormUrlEncoded
    @POST("life/randmake")
    fun getResultAsync(@Field("fr") fr: String, @Field("resIdList") resIdList: String,
                       @Field("cloverNum") cloverNum: Int, @Query("t") t: String, @Query("sign") sign: String
    ): Deferred<BaseModel<BizDataDTO>>
}
