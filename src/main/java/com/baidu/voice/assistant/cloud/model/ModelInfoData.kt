/*
 * Carries a model's id, type and name, each read from the same-named JSON key.
 */
package com.baidu.voice.assistant.cloud.model

import com.google.gson.annotations.SerializedName

data class ModelInfoData(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("name")
    val name: String? = ""
)
