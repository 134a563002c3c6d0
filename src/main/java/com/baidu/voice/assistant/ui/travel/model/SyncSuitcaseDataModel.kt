/*
 * Gson payload pairing an action name with a non-null list of suitcase item entries.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class SyncSuitcaseDataModel(
        @SerializedName("act_name")
        val actName: String,
        @SerializedName("suitcase")
        val suitcase: List<SyncSuitcaseModel>
)
