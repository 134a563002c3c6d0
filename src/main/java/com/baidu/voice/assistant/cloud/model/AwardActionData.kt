/*
 * Holds one award entry read from JSON by Gson, with each property tied to its JSON key through
 * @SerializedName and modelInfo kept as a raw JsonElement.
 */
package com.baidu.voice.assistant.cloud.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor: keys missing from
 * the JSON keep these defaults, while an explicit JSON null still yields null.
 */
data class AwardActionData(
    @SerializedName("resId") val resId: Int? = 0,
    @SerializedName("resNum") val resNum: Int? = 0,
    @SerializedName("resName") val resName: String? = "",
    @SerializedName("resType") val resType: String? = "",
    @SerializedName("typeId") val typeId: Int? = 0,
    @SerializedName("typeName") val typeName: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("quality") val quality: String? = "",
    @SerializedName("isManual") val isManual: Boolean? = false,
    @SerializedName("resImg") val resImg: String? = "",
    @SerializedName("modelInfo") val modelInfo: JsonElement? = JsonObject()
)
