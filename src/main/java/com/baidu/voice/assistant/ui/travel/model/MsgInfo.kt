/*
 * Gson maps the JSON keys msg_key and msg_status onto these mutable, nullable properties.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class MsgInfo(@SerializedName("msg_key") var msgKey: String? = null,
    @SerializedName("msg_status") var msgStatus: Int? = null)
