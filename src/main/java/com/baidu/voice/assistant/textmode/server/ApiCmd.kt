/*
 * Declares Retrofit endpoints whose calls return Deferred values that a coroutine awaits to get a
 * BaseModel wrapper. Two overloads yield the same BizDataDTO result: one builds /api/cmd from
 * query parameters, the other takes a whole URL. The anti-porn and surprise endpoints post bodies
 * whose defaults let callers omit every argument.
 */
package com.baidu.voice.assistant.textmode.server

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.model.SurpriseActionData
import com.baidu.voice.assistant.swan.SwanUtils
import com.baidu.voice.assistant.textmode.TextModeConfig
import com.baidu.voice.assistant.textmode.model.AntiPornResDto

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiCmd {
    /**
     * Defaults are evaluated on each call, so open_tts is "1" only while auto-play TTS is on, and
     * a missing swan version is sent as an empty string.
     */
    @GET("/api/cmd")
    fun parseInputCmdAsync(@Query("ctl") ctl: String, @Query("query") query: String = "",
                           @Query("act") act: String = "", @Query("interact") interact: String = "",
                           @Query("tag") tag: String = "", @Query("swan_version") swanVersion: String = SwanUtils.getSwanVersion()
            ?: "", @Query("open_tts") openTts: String = if (TextModeConfig.isAutoPlayTts) "1" else "0", @Query("action") action: String = "",
                       ): Deferred<BaseModel<BizDataDTO>>

    /**
     * The URL is resolved against the Retrofit base URL, so an absolute URL replaces it.
     */
    @GET
    fun parseInputCmdAsync(@Url url: String): Deferred<BaseModel<BizDataDTO>>


    /**
     * With no arguments, this posts an empty query list.
     */
    @POST("/api/antiporn")
    fun postAntiPornCheckAsync(@Query("act") act: String = "", @Body dto: AntiPornCheckDTO = AntiPornCheckDTO(emptyList()),
                       ): Deferred<BaseModel<AntiPornResDto>>

    @POST("/life/surprise")
    fun postSurpriseAsync(@Query("t") t: String = "", @Query("sign") sign: String = "", @Body data: SurpriseActionData = SurpriseActionData()): Deferred<BaseModel<BizDataDTO>>
}
