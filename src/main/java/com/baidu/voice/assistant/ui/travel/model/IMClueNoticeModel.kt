/*
 * Holds one nullable Content for a clue notice.
 */
package com.baidu.voice.assistant.ui.travel.model

/**
 * content has no default, so callers must pass it explicitly.
 */
data class IMClueNoticeModel(
    var content: Content?
)
