/*
 * Gson maps the JSON key msg_type onto msgType, which starts at -1 when no value is given.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

class EventData(
    @SerializedName("msg_type")
    var msgType: Int? = -1
)
