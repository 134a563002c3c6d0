/*
 * Declares the Retrofit endpoints for the travel feature. Each call takes a complete URL through
 * @Url, and some calls also take a header map, a query map or a map sent as the @Body. Each call
 * returns a Deferred holding a BaseModel<BizDataDTO> for a coroutine to await. TravelUrlConstant
 * builds matching URLs, Content-Type headers, timestamp-and-sign query maps and bodies.
 * uploadTravelMsgStatusAsync has two overloads, one with a header map and one without, and Kotlin
 * picks between them by the arguments passed.
 */
package com.baidu.voice.assistant.ui.travel.api

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.ui.travel.model.SyncSuitcaseModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

@JvmSuppressWildcards
interface TravelApi {

    // 获取travel状况
    @GET
    fun loadTravelStateAsync(
            @Url url: String
    ): Deferred<BaseModel<BizDataDTO>>

    // 获取travel状况的消息
    @GET
    fun loadTravelStateMsgBoardAsync(
        @Url url: String
    ): Deferred<BaseModel<BizDataDTO>>

    // 领取旅行表结束后的口播信息
    @GET
    fun getAfterDataAsync(@Url url: String): Deferred<BaseModel<BizDataDTO>>

    /**
     * Takes only a URL, so any query values must already be part of the string passed in.
     */
    @GET
    fun requestTravelIdleModelAsync(@Url url: String): Deferred<BaseModel<BizDataDTO>>

    // 开启旅游模式
    @POST
    fun startTravelAsync(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @QueryMap queryParams: Map<String, String>,
            @Body body: Map<String, List<SyncSuitcaseModel>?>
    ): Deferred<BaseModel<BizDataDTO>>

    /**
     * 更新引导tab值
     */
    @POST
    fun updateGuideStageAsync(
        @Url url: String ,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>,
        @Body body: Map<String,String?>
    ): Deferred<BaseModel<BizDataDTO>>

    // 查询当前旅游模式的行李箱
    @GET
    fun loadTravelSuitcaseAsync(
            @Url url: String,
            @QueryMap queryParams: Map<String, String>
    ): Deferred<BaseModel<BizDataDTO>>

    // 同步行李箱
    @POST
    fun syncSuitcaseAsync(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: Map<String, List<SyncSuitcaseModel>?>
    ): Deferred<BaseModel<BizDataDTO>>

    // 上报IM就绪
    @POST
    fun uploadTravelIMReadyAsync(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: Map<String, Any>
    ): Deferred<BaseModel<BizDataDTO>>

    // 获取消息的状态
    @POST
    fun getTravelMsgStatusAsync(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: Map<String, Any?>
    ): Deferred<BaseModel<BizDataDTO>>

    // 上报消息的状态
    @POST
    fun uploadTravelMsgStatusAsync(
            @Url url: String,
            @Body body: Map<String, Any>
    ): Deferred<BaseModel<BizDataDTO>>

    // 上报消息的状态
    @POST
    fun uploadTravelMsgStatusAsync(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: Map<String, Any?>
    ): Deferred<BaseModel<BizDataDTO>>

    /**
     * Retrofit turns each non-String value in the query map, such as the Int clk_times and
     * travel_id from getTravelMissYouQueryParams, into its string form.
     */
    @GET
    fun getTravelMissYouAsync(
            @Url url: String,
            @QueryMap queryParams: Map<String, Any>
    ): Deferred<BaseModel<BizDataDTO>>

    // 留言板
    @GET
    fun getTravelMsgBoardAsync(
            @Url url: String,
            @QueryMap queryParams: Map<String, Any?>
    ): Deferred<BaseModel<BizDataDTO>>

    /**
     * Same header and nullable-valued body shape as getTravelMsgStatusAsync, sent as a POST.
     */
    @POST
    fun getTravelMsgProbeAsync(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, Any?>
    ): Deferred<BaseModel<BizDataDTO>>
}
