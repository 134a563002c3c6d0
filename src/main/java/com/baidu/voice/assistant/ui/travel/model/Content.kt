/*
 * Pairs a notice payload with its message-type string, and both may be null.
 */
package com.baidu.voice.assistant.ui.travel.model

data class Content(
    var data: NoticeData?,
    var msg_type: String?
)
