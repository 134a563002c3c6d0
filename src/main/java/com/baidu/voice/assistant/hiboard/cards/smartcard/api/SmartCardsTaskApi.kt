package com.baidu.voice.assistant.hiboard.cards.smartcard.api

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.google.gson.k
import kotlinx.coroutines.ax
import retrofit2.b.a_2
import retrofit2.b.j
import retrofit2.b.o
import retrofit2.b.u

/**
 * Both upload calls share /api/upsettings and differ only in body shape: flat strings for
 * birthday, string arrays for card settings.
 */
interface SmartCardsTaskApi {
    /**
     * Body and result are both nullable, so callers must null-check the returned value before
     * using it.
     */
    @o("/bulletin/aicard")
    fun getSmartCardsDataAsync(
        @a_2 body: k?,
        @j headers: Map<String, String>
    ): ax<BaseModel<BizDataDTO?>?>?

    /**
     * 上传生日信息到服务端
     *
     **/
    @o("/api/upsettings")
    fun uploadBirthdayAsync(
        @j headers: Map<String, String>,
        @a_2 body: Map<String, String>,
        @u map: Map<String, String>?
    ): ax<BaseModel<BizDataDTO>>

    /**
     * 上传智能卡片设置到服务端
     * 数据默认上传结构体为 Map<String,Array<String>>
     *
     **/
    @o("/api/upsettings")
    fun uploadSmartCardSettingAsync(
        @j headers: Map<String, String>,
        @a_2 body: Map<String, Array<String?>?>,
        @u map: Map<String, String>?
    ): ax<BaseModel<BizDataDTO?>?>?
}
