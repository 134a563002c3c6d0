/*
 * Declares Retrofit GET endpoints for login and logout, each returning a Deferred model, which
 * needs a coroutine call adapter.
 */
package com.baidu.voice.assistant.ui.login

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO

import kotlinx.coroutines.Deferred

import retrofit2.http.GET

interface AccountApi {
    @GET("/api/login")
    fun login(): Deferred<BaseModel<BizDataDTO>>

    @GET("/api/logout")
    fun logout(): Deferred<BaseModel<BizDataDTO>>
}
