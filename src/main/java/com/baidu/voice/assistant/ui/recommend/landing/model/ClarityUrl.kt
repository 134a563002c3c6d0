/*
 * Holds one video link with its quality metadata, which Gson fills from JSON using the key named
 * on each field.
 */
package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a missing JSON key leaves it null; for example,
 * video_clarity_score maps to videoClarityScore.
 */
class ClarityUrl(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("rank")
    var rank: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("videoBps")
    var videoBps: Int? = null,
    @SerializedName("vodVideoHW")
    var vodVideoHW: String? = null,
    @SerializedName("videoSize")
    var videoSize: Double? = null,
    @SerializedName("vodMoovSize")
    var vodMoovSize: Int? = null,
    @SerializedName("video_clarity_score")
    var videoClarityScore: Double? = null,
    @SerializedName("transType")
    var transType: String? = null,
    @SerializedName("haokanPatchType")
    var haokanPatchType: String? = null
)
