/*
 * Gson-mapped guide word, where SerializedName binds each property to its JSON key. Every
 * parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package com.baidu.voice.assistant.home

import com.google.gson.annotations.SerializedName

data class GuideWord(@SerializedName("word") val word: String = "",
                     @SerializedName("url") val url: String = "",
                     @SerializedName("element_id") val elementId: Int = 0,
                     @SerializedName("ui_type") val uiType: Int = 0,
                     @SerializedName("skill") val skill: String = "",
                     @SerializedName("need_loupe") val needLoupe: Int = 0)
