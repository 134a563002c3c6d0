/*
 * Data class pairing an optional list of room IDs with a flag that defaults to false.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class RoomSpaceIMModel (
    var room_list: List<RoomId>?,
    var room_outer: Boolean = false
)
