/*
 * Describes one resource: counts, name, image, quality and time-travel details, each with a
 * default value.
 */
package com.baidu.voice.assistant.ui.mall.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcel write and read code is generated from the constructor properties.
 */
@Parcelize
data class ResInfo(
        val resId: Int = 0,
        val type: String ="",
        val num: Int = 0,
        val totalNum: Int = 0,
        val resName: String = "",
        val resImg: String = "",
        val quality: String = "",
        val timeTravelInfo: TimeTravelInfo = TimeTravelInfo()
) : Parcelable
