/*
 * Holds a server error's status, log id, message and timestamp.
 */
package com.baidu.voice.assistant.ui.recommend.next.api

class RecServerException(val status: Int, val logId: String, val msg: String, val timestamp: String) : RuntimeException(msg)
