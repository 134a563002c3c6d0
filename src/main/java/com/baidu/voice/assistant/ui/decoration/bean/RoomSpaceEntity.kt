/*
 * Mutable state for one room in a room-type picker, holding its selection state and its remote and
 * local image sources.
 */
package com.baidu.voice.assistant.ui.decoration.bean

import android.view.View

/**
 * 房间类型选择列表
 */
class RoomSpaceEntity {

    var roomName: String = ""
    var roomDes: String? = null

    /**
     * 不是实时使用时的显示描述
     */
    var disableUseDes: String? = null
    var isSelected: Boolean = false
    var roomId: Int = 0
    var enableUse: Boolean = false
    var roomIconUrl: String? = null
    var roomIconResId: Int = 0 //图标 没有取网络图片的时候使用本地的
    var roomBgUrl: String? = null
    var roomBgResId: Int = 0

    /**
     * Holds an Android View visibility constant, so the title starts hidden as GONE.
     */
    var titleVisibility = View.GONE

}
