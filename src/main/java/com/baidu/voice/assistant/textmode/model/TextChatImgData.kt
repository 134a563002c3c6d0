package com.baidu.voice.assistant.textmode.model

import com.google.gson.annotations.SerializedName

/**
 * The picture of an image reply, with where it comes from.
 */
data class TextChatImgData(
        @SerializedName("img")
        val img: String? = "",
        @SerializedName("img_width")
        val imgWidth: Int? = 0,
        @SerializedName("img_height")
        val imgHeight: Int? = 0,
        @SerializedName("source")
        val source: String? = "",
        @SerializedName("source_url")
        val sourceUrl: String? = ""
)
