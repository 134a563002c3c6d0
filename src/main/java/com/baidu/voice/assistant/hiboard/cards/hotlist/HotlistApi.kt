package com.baidu.voice.assistant.hiboard.cards.hotlist

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO

import kotlinx.coroutines.Deferred

import retrofit2.http.GET

/**
 * 热榜卡片接口
 */
interface HotlistApi {

    /*
    * 获取热榜卡片数据
    * */
    @GET("/bulletin/hotboard")
    fun getHotListData(): Deferred<BaseModel<BizDataDTO>>

}
