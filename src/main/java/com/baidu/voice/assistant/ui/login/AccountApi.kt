package com.baidu.voice.assistant.ui.login

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO

import kotlinx.coroutines.ax

import retrofit2.b.f

/**
 * Neither call takes arguments; both return the same wrapped model type.
 */
interface AccountApi {
    @f("/api/login")
    fun login(): ax<BaseModel<BizDataDTO>>

    @f("/api/logout")
    fun logout(): ax<BaseModel<BizDataDTO>>
}
