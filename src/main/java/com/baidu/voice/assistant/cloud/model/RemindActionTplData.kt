/*
 * Describes one reminder template: two Long time values, a type and content, all defaulting to
 * zero or empty.
 */
package com.baidu.voice.assistant.cloud.model

data class RemindActionTplData constructor(
        val timing: Long = 0L,
        val advance_time: Long = 0L,
        val type: String = "",
        val content: String = "")
