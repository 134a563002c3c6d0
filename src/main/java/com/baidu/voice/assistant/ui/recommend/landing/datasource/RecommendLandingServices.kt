package com.baidu.voice.assistant.ui.recommend.landing.datasource

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import kotlinx.coroutines.ax
import retrofit2.b.f
import retrofit2.b.y

/**
 * First page and later pages share one signature; only the url argument differs.
 */
interface RecommendLandingServices {

    @f
    fun loadLandingAsync(@y url: String): ax<BaseModel<BizDataDTO>>


    @f
    fun loadMoreLandingAsync(@y url: String): ax<BaseModel<BizDataDTO>>

}
