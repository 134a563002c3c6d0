/*
 * Pairs resType and resId, read from the res_type and res_id keys.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

class Item(
    @SerializedName("res_type")
    var resType: String? = null,
    @SerializedName("res_id")
    var resId: String? = null
)
