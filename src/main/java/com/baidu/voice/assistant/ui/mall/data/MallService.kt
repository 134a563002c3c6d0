/*
 * Declares Retrofit endpoints for the store: two GET calls on /store/display that load tabs and
 * lists, and two form-encoded POST calls that buy or sell a resource. Each call returns a Deferred
 * that resolves to a BaseModel wrapping BizDataDTO, which callers await inside a coroutine.
 */
package com.baidu.voice.assistant.ui.mall.data

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MallService {

    /**
     * Uses the same path as getList but also sends interact, which defaults to load_displaypage.
     */
    @GET("/store/display")
    fun getMainTabAndList(
        @Query("tab") tab: String = "",
        @Query("scene") scene: String = "",
        @Query("interact") actionValue: String = "load_displaypage"
    ) : Deferred<BaseModel<BizDataDTO>>

    /**
     * Sends only tab and scene, with no interact parameter.
     */
    @GET("/store/display")
    fun getList(
        @Query("tab") tab: String = "",
        @Query("scene") scene: String = ""
    ) : Deferred<BaseModel<BizDataDTO>>

    /**
     * ts and sign go in the query string, while the purchase details go in the form body. The -1
     * and empty defaults are sent when callers leave those values out.
     */
    @FormUrlEncoded
    @POST("/store/buy")
    fun buy(
        @Query("ts") ts: String = "",
        @Query("sign") sign: String = "",
        @Field("resId") resId: Int = -1,
        @Field("price") price: Int = -1,
        @Field("num") num: Int = -1,
        @Field("type") type: String = ""
    ) : Deferred<BaseModel<BizDataDTO>>

    /**
     * Takes the same parameters with the same encoding as buy, posted to /store/sell.
     */
    @FormUrlEncoded
    @POST("/store/sell")
    fun sale(
        @Query("ts") ts: String = "",
        @Query("sign") sign: String = "",
        @Field("resId") resId: Int = -1,
        @Field("price") price: Int = -1,
        @Field("num") num: Int = -1,
        @Field("type") type: String = ""
    ) : Deferred<BaseModel<BizDataDTO>>
}
