/*
 * Gson fills these fields from the JSON keys depot_info, version, current_model and act_name;
 * absent lists stay null.
 */
package com.baidu.voice.assistant.ui.decoration.bean

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class HomeBean {
    @SerializedName("depot_info")
    var depotInfo: ArrayList<DepotBean>? = null

    @SerializedName("version")
    var version: String? = ""

    @SerializedName("current_model")
    var modelInfos: ArrayList<ModelInfoBean>? = null

    @SerializedName("act_name")
    var actName: String? = ""

}
