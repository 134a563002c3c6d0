/*
 * Holds the after-trip data; every field has a default, so a missing introduction or mileage is
 * null and missing lists are empty.
 */
package com.baidu.voice.assistant.ui.travel.model

data class AfterTravelDataBean(
    val introduction: Introduction? = null,
    val mileage: Mileage ?= null,
    val items: List<AfterItem> = emptyList(),
    val achievement: List<Achievement> = emptyList()
)
