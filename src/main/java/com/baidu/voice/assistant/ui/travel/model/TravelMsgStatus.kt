/*
 * Holds one message's status, which Gson maps to the snake_case JSON keys named in each
 * annotation.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null, and only isChanged starts as false.
 */
data class TravelMsgStatus (
        @SerializedName("msg_key")
        var msgKey: String? = null,
        @SerializedName("msg_type")
        var msgType: Int? = null,
        @SerializedName("selected")
        var selected: Boolean? = null,
        @SerializedName("event_round")
        var eventRound: Int? = null,
        @SerializedName("is_changed")
        var isChanged: Boolean? = false
) {

}
