package com.baidu.bdtask.model.ui

import org.json.JSONObject

/**
 * What a task toast or dialog shows: its message and up to two buttons, each with a text, a text
 * colour (#RRGGBB), a background image and the scheme it opens.
 */
class TaskUIData(
    val message: String = "",
    val backBtnTxt: String = "",
    val backBtnTxtColor: String = "",
    val backBtnBgUrl: String = "",
    val backBtnSchema: String = "",
    val cancelBtnTxt: String = "",
    val cancelBtnTxtColor: String = "",
    val cancelBtnBgUrl: String = "",
    val cancelBtnSchema: String = ""
) {
    fun toJson(): JSONObject = JSONObject()
        .put("message", message)
        .put("backBtnTxt", backBtnTxt)
        .put("backBtnTxtColor", backBtnTxtColor)
        .put("backBtnBgUrl", backBtnBgUrl)
        .put("backBtnSchema", backBtnSchema)
        .put("cancelBtnTxt", cancelBtnTxt)
        .put("cancelBtnTxtColor", cancelBtnTxtColor)
        .put("cancelBtnBgUrl", cancelBtnBgUrl)
        .put("cancelBtnSchema", cancelBtnSchema)

    companion object {
        fun fromJson(json: JSONObject?): TaskUIData? = json?.let {
            TaskUIData(
                it.optString("message"),
                it.optString("backBtnTxt"),
                it.optString("backBtnTxtColor"),
                it.optString("backBtnBgUrl"),
                it.optString("backBtnSchema"),
                it.optString("cancelBtnTxt"),
                it.optString("cancelBtnTxtColor"),
                it.optString("cancelBtnBgUrl"),
                it.optString("cancelBtnSchema")
            )
        }
    }
}
