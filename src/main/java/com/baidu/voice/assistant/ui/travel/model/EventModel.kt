/*
 * Gson-mapped effect record: the JSON effect keys are renamed to event-named properties.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so keys missing from the JSON stay null.
 */
data class EventModel(
    @SerializedName("effectId")
    var eventId: String? = null,
    @SerializedName("effectVerb")
    var eventType: String? = null,
    @SerializedName("effectContent")
    var eventName: String? = null,
    @SerializedName("effectValue")
    var eventValue: Int? = null
)
