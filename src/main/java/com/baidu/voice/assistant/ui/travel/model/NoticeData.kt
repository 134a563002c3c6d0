/*
 * Mutable data holder whose four notice fields may each be null.
 */
package com.baidu.voice.assistant.ui.travel.model

data class NoticeData(
        var achievement_type: String?,
        var achv_id: Int?,
        var clue_id: Int?,
        var ts: Int?
)
