/*
 * Wraps the object that Gson reads from the "msg_info" key, which stays null if that key is
 * absent.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class TravelMsgInfo(

    @SerializedName("msg_info")
    var msgInfo: MsgInfo? = null
)
