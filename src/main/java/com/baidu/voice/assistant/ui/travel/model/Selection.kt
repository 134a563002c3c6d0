/*
 * Maps the JSON keys icon_text, send_msg and event_id via Gson; the defaults are an empty string,
 * a null list and -1.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class Selection(

        @SerializedName("icon_text")
        var iconText: String? = "",

        @SerializedName("send_msg")
        var sendMsg: MutableList<String>? = null,

        @SerializedName("event_id")
        var eventId: Int? = -1

)
