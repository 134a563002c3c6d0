/*
 * Holds one selectable item's icon text, schema, query and type, each a nullable string defaulting
 * to empty.
 */
package com.baidu.voice.assistant.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key icon_text into iconText; the other fields use their own names as keys.
 */
data class SelectionData(@SerializedName("icon_text") val iconText: String? = "",
                         val schema: String? = "",
                         val query: String? = "",
                         val type: String? = "")
