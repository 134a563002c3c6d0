/*
 * Maps im_ret to a string and ext_data to ExtraData, and both default to null.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class TravelMsgUpload (
        @SerializedName("im_ret")
        var imRet: String? = null,
        @SerializedName("ext_data")
        var extra: ExtraData? = null
)
