/*
 * Describes one event by id, type and name, with a mutable integer value.
 */
package com.baidu.voice.assistant.ui.travel.model

data class SuitcaseEventModel(
    val eventId: String,
    val eventType: String,
    var eventValue: Int,
    val eventName: String
)
