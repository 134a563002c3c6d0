/*
 * Wraps one parsed LandingModel with its seq_num and id.
 */
package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its field null.
 */
class LandingActionModel(
    @SerializedName("seq_num")
    var seqNum: Int? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("data")
    var data: LandingModel? = null
)
