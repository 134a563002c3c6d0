/*
 * Gson data class for one message status record; JSON status maps to msgStatus, and equality
 * compares all four fields.
 */
package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

data class MsgStatus(@SerializedName("msg_key") var msgKey: String? = null,
                     @SerializedName("msg_type") var msgType: Int? = 0,
                     @SerializedName("status") var msgStatus: Int? = 0,
                     @SerializedName("expire") var expire: String? = null)
