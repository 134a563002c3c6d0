/*
 * Gson-mapped shop item: the JSON keys differ from the property names, and absent keys stay null.
 */
package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

data class MallGood(
    @SerializedName("main_type_id") var mainTabId: String? = null,
    @SerializedName("sub_type_id") var subTabId: Int? = null,
    @SerializedName("res_id") var resId: Int? = null
)
