package com.baidu.voice.assistant.ui.decoration.bean

/**
 * 房间id
 */
data class RoomId(
        var roomId: String? = null
)
