/*
 * Gson-mapped postcard record with value equality over its five fields.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

/**
 * place and quality map to identically named JSON keys.
 */
data class Postcard(
        @SerializedName("id") var id: Int? = 0,
        @SerializedName("img_url") var url: String? = "",
        var place: String? = "",
        @SerializedName("received_time") var time: String? = "",
        var quality: String? = "")
