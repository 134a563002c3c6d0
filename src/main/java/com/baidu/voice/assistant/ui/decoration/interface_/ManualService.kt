/*
 * Declares the Retrofit endpoints for manual matching. The content GET sends fr and a version as
 * query values. The result POST sends fr and integer manual and space ids as form fields. Each
 * call returns a Deferred that is awaited in a coroutine.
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

/**
 * 手动搭配 接口请求
 */
interface ManualService {

    /**
     * Read through withServerCatch, which turns a failed call into null.
     */
    @GET("life/makecontent")
    fun getManualDataAsync(@Query("fr") fr: String, @Query("version") queryVersion: String): Deferred<BaseModel<BizDataDTO>>

    /**
     * The Int ids are written into the form body as decimal text, while t and sign stay in the
     * URL.
     */
    @FormUrlEncoded
    @POST("life/make")
    fun getResultAsync(@Field("fr") fr: String, @Field("manualId") manualId: Int,
                       @Field("spaceId") spaceId: Int, @Query("t") t: String, @Query("sign") sign: String): Deferred<BaseModel<BizDataDTO>>
}
