/*
 * Gson-mapped message text plus a trigger_reason code, which defaults to 1.
 */
package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

class MessageIMWrapper(var text: String? = null,
                       @SerializedName("trigger_reason") var triggerReason: Int? = 1)
