/*
 * Gson model holding the optional msg_status list of MsgStatus entries.
 */
package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

data class MsgStatusList (
        @SerializedName("msg_status")
        var msgStatusList: List<MsgStatus>? = null
)
