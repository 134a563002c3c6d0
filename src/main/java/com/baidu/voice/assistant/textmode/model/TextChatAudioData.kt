/*
 * Holds one audio item (id, singer, song, style, url, intent, duration) that Gson fills from the
 * JSON keys named in the annotations.
 */
package com.baidu.voice.assistant.textmode.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys leave empty strings or a duration of 0, while an
 * explicit JSON null gives null.
 */
data class TextChatAudioData(@SerializedName("id")
                             var id: String? = "",
                             @SerializedName("singer")
                             var singer: String? = "",
                             @SerializedName("song")
                             var song: String? = "",
                             @SerializedName("style")
                             var style: String? = "",
                             @SerializedName("url")
                             var url: String? = "",
                             @SerializedName("intent")
                             var intent: String? = "",
                             @SerializedName("duration")
                             var duration: Int? = 0
)
