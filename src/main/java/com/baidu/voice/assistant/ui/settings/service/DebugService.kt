/*
 * Retrofit POST endpoints, each returning a Deferred wrapped model; becomeNewUserAsync sends its
 * act argument as a query parameter.
 */
package com.baidu.voice.assistant.ui.settings.service

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.Deferred
import retrofit2.http.POST
import retrofit2.http.Query

interface DebugService {

    @POST("/life/fullres")
    fun supplementAsync(): Deferred<BaseModel<BizDataDTO>>

    @POST("/getnewuseraccount")
    fun becomeNewUserAsync(@Query("act") act: String): Deferred<BaseModel<BizDataDTO>>
}
