/*
 * Declares the home screen's Retrofit calls: a GET for screen-idle guide text and a form POST that
 * reports guide settings, each returning a Deferred BaseModel.
 */
package com.baidu.voice.assistant.home

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApi {

    //屏保语音自动拾音 引导语 获取
    @GET("/assistant/api/cmd?ctl=chat&skill=idleChat&type=screen_idle")
    fun getScreenIdleDataAsync(): Deferred<BaseModel<BizDataDTO>>


    //引导语上报
    @FormUrlEncoded
    @POST("/api/upsettings?")
    fun syncGuideInfo(@Query("t") t: String = "", @Query("act") act: String = "", @Query("sign") sign: String = "",
                      @Field("name") name: String = "", @Field("character") character: String = ""): Deferred<BaseModel<BizDataDTO>>

}
