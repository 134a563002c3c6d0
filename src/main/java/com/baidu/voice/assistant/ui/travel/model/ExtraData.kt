/*
 * Gson model carrying one animation type from animation_type.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

class ExtraData {
    /**
     * Stays -1 when the JSON omits the key.
     */
    @SerializedName("animation_type")
    var animationType: Int? = -1
}
