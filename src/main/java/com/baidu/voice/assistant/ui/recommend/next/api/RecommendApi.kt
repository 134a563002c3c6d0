/*
 * Declares Retrofit calls that fetch recommendation config, fetch content from a caller-supplied
 * URL, and post chosen interests, each returning a Deferred BaseModel of BizDataDTO to await from
 * coroutines.
 */
package com.baidu.voice.assistant.ui.recommend.next.api

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO

import kotlinx.coroutines.Deferred

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RecommendApi {

    /**
     * 获取推荐配置
     */
    @GET("/assistant/api/cmd")
    fun getRecData(
        @Query("ctl") action: String = "rec",
        @Query("interact") interact: String? = "rec_list_all",
        @Query("tab") tab: String? = "",
        @Query("mode") mode: String? = ""
    ): Deferred<BaseModel<BizDataDTO>>

    /**
     * 获取推荐内容
     */
    @GET
    fun getStudioData(
        @Url paramUrl: String = ""
    ): Deferred<BaseModel<BizDataDTO>>

    /**
     * 提交兴趣爱好
     */
    @FormUrlEncoded
    @POST("/assistant/api/question")
    fun postInterest(
        @Query("t") t: String?,
        @Query("sign") sign: String?,
        @Field("chosen_type") chosenType: String?,
        @Field("click") click: String?
    ): Deferred<BaseModel<BizDataDTO>>

}
