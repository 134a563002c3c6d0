/*
 * Carries mileage figures, where distance and coins default to zero when absent.
 */
package com.baidu.voice.assistant.ui.travel.model

data class MileageNa(
    val distance: Long = 0, //总里程
    val coins: Long = 0,
    val share_msg: String? = null,
)
