/*
 * One suitcase entry for Gson: nullable tab and resource ids plus a mutable, non-null count.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class SyncSuitcaseModel (
    @SerializedName("tabId")
    val tabId : String?,
    @SerializedName("resId")
    val resId : String?,
    @SerializedName("resNum")
    var resNum : Int
)
