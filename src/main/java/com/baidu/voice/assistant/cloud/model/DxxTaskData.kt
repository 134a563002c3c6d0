/*
 * Holds a list of string ids that Gson reads from the JSON field named id.
 */
package com.baidu.voice.assistant.cloud.model

import com.google.gson.annotations.SerializedName

data class DxxTaskData(
    @SerializedName("id")
    val ids: List<String> = emptyList()
)
