/*
 * Retrofit endpoints for smart cards, each returning a Deferred that callers await from a
 * coroutine. Card data is fetched with a JSON body. Birthday and card settings both post to the
 * same settings path and differ only in the body's value type. The Any-valued body is marked with
 * JvmSuppressWildcards so Retrofit sees a plain Object value type rather than a wildcard.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.api

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SmartCardsTaskApi {
    @POST("/bulletin/aicard")
    fun getSmartCardsDataAsync(
        @Body body: JsonObject?,
        @HeaderMap headers: Map<String, String>
    ): Deferred<BaseModel<BizDataDTO>>

    /**
     * 上传生日信息到服务端
     *
     **/
    @POST("/api/upsettings")
    fun uploadBirthdayAsync(
        @HeaderMap headers: Map<String, String>,
        @Body bodyParams: Map<String, String>,
        @QueryMap queryParams: Map<String, String>?
    ): Deferred<BaseModel<BizDataDTO>>

    /**
     * 上传智能卡片设置到服务端
     * 数据默认上传结构体为 Map<String,Array<String>>
     *
     **/
    @POST("/api/upsettings")
    fun uploadSmartCardSettingAsync(
        @HeaderMap headers: Map<String, String>,
        @Body bodyParams: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap queryParams: Map<String, String>?
    ): Deferred<BaseModel<BizDataDTO>>
}
