/*
 * Gson maps one compensation goods entry's JSON into this object: a resource id, count, type id,
 * image and name, plus the fields inherited from CompensateCommonInfo.
 */
package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any missing JSON key reads as null.
 */
data class CompensateGood (
    @SerializedName(value = "res_id")
    var resId: Int? = null,
    @SerializedName(value = "res_num")
    var resNum: Int? = null,
    @SerializedName(value = "type_id")
    var typeId: Int? = null,
    @SerializedName(value = "res_img")
    var resImg: String? = null,
    @SerializedName(value = "res_name")
    var resName: String? = null,
    @SerializedName(value = "type")
    var type: String? = null)
    : CompensateCommonInfo() {
}
