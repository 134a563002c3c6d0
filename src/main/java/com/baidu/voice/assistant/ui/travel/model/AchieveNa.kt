/*
 * Immutable achievement record of text and icon fields; each field may be null and defaults to
 * null.
 */
package com.baidu.voice.assistant.ui.travel.model

data class AchieveNa(
        val achievement_name: String? = null,
        val achievement_icon: String? = null,
        val achievement_icon_back: String? = null,
        val achievement_tips: String? = null,
        val achievement_quality: String? = null,
        val share_msg: String? = null
)
