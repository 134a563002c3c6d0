/*
 * Describes one message board entry, with its text, id and click count read from snake_case JSON
 * keys.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class TravelMsgDesc(
    //消息文案
    @SerializedName("msg_text")
    var msgText: String? = null,
    //消息id
    @SerializedName("msg_id")
    var msgId: Int? = null,
    //点击次数
    @SerializedName("clk_times")
    var clickTimes: Int? = null,

    var uniqueID: String? = null
)
