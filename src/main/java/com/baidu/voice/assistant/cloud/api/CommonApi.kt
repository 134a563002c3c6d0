/*
 * Retrofit interface with one GET that takes a full URL per call and returns a Deferred body for
 * withServerCatch.
 */
package com.baidu.voice.assistant.cloud.api

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO

import kotlinx.coroutines.Deferred

import retrofit2.http.GET
import retrofit2.http.Url

interface CommonApi {
    @GET
    fun getAsync(@Url url: String): Deferred<BaseModel<BizDataDTO>>
}
