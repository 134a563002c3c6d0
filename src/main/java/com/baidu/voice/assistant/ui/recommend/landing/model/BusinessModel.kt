/*
 * Gson holder that pairs a business label with its list of actions of type T.
 */
package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.annotations.SerializedName

data class BusinessModel<T>(
    @SerializedName("business")
    var business: String? = null,
    @SerializedName("actions")
    var actions: List<T>? = null
)
