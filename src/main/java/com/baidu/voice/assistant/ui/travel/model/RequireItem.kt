/*
 * Gson-mapped DuAny subtype holding two nullable strings read from the tab_id and res_white_list
 * keys.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.google.gson.annotations.SerializedName

class RequireItem(
        @SerializedName("tab_id") var tabId: String? = null,
        @SerializedName("res_white_list") var resWhiteList: String? = null
) : DuAny()
