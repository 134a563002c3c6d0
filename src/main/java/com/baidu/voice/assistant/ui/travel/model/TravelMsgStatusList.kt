/*
 * Wraps the msg_status JSON array as a nullable list of TravelMsgStatus entries.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class TravelMsgStatusList (
        @SerializedName("msg_status")
        var msgList: List<TravelMsgStatus>? = null
)
