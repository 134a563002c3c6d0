/*
 * Gson model for a reward compensation result: the JSON "info" key fills success, while
 * messageContent and update use their property names.
 */
package com.baidu.voice.assistant.ui.message.model

import com.baidu.voice.assistant.cloud.model.UpdateDataActionData
import com.google.gson.annotations.SerializedName

data class RewardCompensate(
    @SerializedName("info")
    var success: Boolean? = false,
    var messageContent: MessageContent? = null,
        var update: UpdateDataActionData? = null

)
