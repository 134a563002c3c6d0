/*
 * Gson maps the act_name, suitcase_info and depot_info keys onto three nullable fields, each
 * defaulting to null.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class SuitcaseGoodsDataModel(
    @SerializedName("act_name") var actName: String? = null,
    @SerializedName("suitcase_info") var suitcaseInfo: JsonObject? = null,
    @SerializedName("depot_info") var depotInfo: SuitcaseDepotInfoModel? = null
) {

}
