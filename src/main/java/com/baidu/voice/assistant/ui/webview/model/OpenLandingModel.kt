/*
 * Holds the parameters for opening a landing page, read by Gson from the JSON keys url, fromPage,
 * toPage, srcid and tplinfo; tplInfoStr has no explicit key.
 */
package com.baidu.voice.assistant.ui.webview.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class OpenLandingModel(
    @SerializedName("url")
    val url: String,
    @SerializedName("fromPage")
    val fromPage: String,
    @SerializedName("toPage")
    val toPage: String,
    @SerializedName("srcid")
    val srcId: String? = null,
    @SerializedName("tplinfo")
    val tplInfo: JsonObject? = null,
    val tplInfoStr: String? = null // tplinfo的string 格式
)
