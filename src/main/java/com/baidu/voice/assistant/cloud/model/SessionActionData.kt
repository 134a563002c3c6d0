package com.baidu.voice.assistant.cloud.model

/**
 * 会话action数据
 */
data class SessionActionData(
        val session_id: String = "",
        val skill: String = "",
        val isSupportShare: Boolean = false
)
