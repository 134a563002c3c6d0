package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

/**
 * 照片类补偿信息
 */
data class CompensatePhoto(
    @SerializedName("type")
    var type:String? =null,
    // 照片id
    @SerializedName("photo_id")
    var photoId:Int? =null,
    // 照片类型
    @SerializedName("photo_type")
    var photoType:Int? = null,
    // 照片链接
    @SerializedName("res_img")
    var resImg:String?=null,
    // 照片质量
    @SerializedName("quality")
    var quality:Int?=null,
    @SerializedName("get_place")
    var getPlace:GetPlace ?=null
):CompensateCommonInfo()
