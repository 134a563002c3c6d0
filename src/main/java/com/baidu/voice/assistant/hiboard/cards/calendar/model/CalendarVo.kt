/*
 * Gson model of the calendar card payload. @SerializedName binds each property to its snake_case
 * JSON key, and every field defaults to null, so a key missing from the response leaves that
 * property null.
 */
package com.baidu.voice.assistant.hiboard.cards.calendar.model

import com.google.gson.annotations.SerializedName

/**
 * Several names differ from their keys, for example edge_color becomes strokeColors and url
 * becomes router.
 */
data class CalendarVo(
    @SerializedName("skin_color")
    var skinColors: List<String>? = null,

    @SerializedName("skin_img")
    var skinImage: String? = null,

    @SerializedName("edge_color")
    var strokeColors: String? =null,

    @SerializedName("daily_task_progress")
    var dailyTaskProgress: Int? = null,

    @SerializedName("week")
    var week: String? = null,

    @SerializedName("day")
    var day: String? = null,

    @SerializedName("url")
    var router: String? = null,

    @SerializedName("title_image")
    var titleImage: String? = null,

    @SerializedName("daily_task_color")
    var dailyProgressColors: List<String>? = null

)
