/*
 * Carries travel-related parameters that Gson maps between snake_case JSON keys and Kotlin
 * properties.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter give a no-argument constructor, so absent JSON keys keep -1 or null.
 */
class Params(
        @SerializedName("travel_id") var travelId: Int? = -1,
        @SerializedName("msg_key") var msgKey: String? = null,
        @SerializedName("event_id") var eventId: Int? = -1,
        @SerializedName("event_round") var eventRound: Int? = -1,
        @SerializedName("postcard_id") var postcardId: Int? = -1,
        var item: Item? = null,
        @SerializedName("msg_id") var msgId: Int? = null,
        @SerializedName("clk_times") var clkTimes: Int? = null)
