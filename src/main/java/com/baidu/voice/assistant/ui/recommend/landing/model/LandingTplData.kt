/*
 * Gson model of one landing video entry, whose JSON keys match the camelCase property names.
 */
package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for Gson, and keys
 * missing from the JSON stay null; duration stays a string.
 */
class LandingTplData(

    @SerializedName("vid")
    var vid: String? = null,

    @SerializedName("nid")
    var nid: String? = null,

    @SerializedName("authorIcon")
    var authorIcon: String? = null,

    @SerializedName("authorUrl")
    var authorUrl: String? = null,

    @SerializedName("authorName")
    var authorName: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("poster")
    var poster: String? = null,

    @SerializedName("pageUrl")
    var pageUrl: String? = null,

    @SerializedName("pageFromUrl")
    var pageFromUrl: String? = null,

    @SerializedName("videoUrl")
    var videoUrl: String? = null,

    @SerializedName("duration")
    var duration: String? = null,

    @SerializedName("clarityUrlList")
    var clarityUrlList: List<ClarityUrl>? = null

)
