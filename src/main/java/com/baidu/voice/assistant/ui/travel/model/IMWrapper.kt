/*
 * Carries text, an Ext and a trigger reason.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

class IMWrapper(
    var text: String? = null,
    var ext: Ext? = null,
    @SerializedName("trigger_reason")
    var triggerReason: Int? = 1
)
