/*
 * Unchecked exception carrying server status, log ID and timestamp; msg becomes its message.
 */
package com.baidu.voice.assistant.ui.recommend.play.data

class PlayServerException(
    val status: Int,
    val logId: String,
    val msg: String,
    val timestamp: String
) : RuntimeException(msg)
