/*
 * Tracks new-room notices that arrive as IM messages on one contact. Each notice becomes an outer
 * or inner badge, and its message id is kept so the badges can be deleted later. Screens set
 * listeners, call fetchAndRegisterIMData, and later call a delete method to clear a badge.
 */
package com.baidu.voice.assistant.ui.decoration.room

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.CONTACTER_HAVE_NEW_ROOM
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.decoration.bean.RoomId
import com.baidu.voice.assistant.ui.decoration.bean.RoomSpaceIMModel
import com.baidu.voice.assistant.utils.GsonUtils

object RoomSelectIMManager : IMObserver {

    private var listener: IMNewRoomListener? = null
    private var innerListener: IMNewRoomInnerListener? = null
    private val roomOuterMsgIds = mutableListOf<Long>()
    private val roomInnerMsgIds = mutableListOf<Long>()
    /**
     * Replaced by the room_list of the latest inner message, and set to null by
     * deleteRoomInnerMsg.
     */
    var newRoomIds: List<RoomId>? = null


    /**
     * 注册当前界面回调
     */
    fun fetchAndRegisterIMData() {
        // Loads messages already stored for the contact, then registers for new ones, passing this
        // object as the observer both times.
        IMManager.fetchMsgDataSync(CONTACTER_HAVE_NEW_ROOM, null, this)
        IMManager.registerContacter(CONTACTER_HAVE_NEW_ROOM, this)
    }


    /**
     * 返回本地消息
     */
    override fun onReceiveIM(data: MutableList<out ChatMsg>?) {
        if (data.isNullOrEmpty()) {
            return
        } else {
            data.forEach {
                AppLogger.d("msg:" + it.getJsonContent())
                val roomModel = GsonUtils.fromJson(it.getJsonContent(), RoomSpaceIMModel::class.java)
                // A true room_outer flag feeds the outer badge, and every other message counts as
                // inner. Ids are appended without de-duplication.
                if (roomModel.room_outer) {
                    roomOuterMsgIds.add(it.getMsgId())
                    listener?.onShowOuterDot()
                } else {
                    roomInnerMsgIds.add(it.getMsgId())
                    newRoomIds = roomModel.room_list
                    innerListener?.onShowInnerDot()
                }
            }
        }
    }

    /**
     * 移除角标功能时调用
     */
    fun deleteRoomOuterMsg() {
        IMManager.deleteMsgsByIds(roomOuterMsgIds.toLongArray())
    }

    /**
     * 移除角标功能时调用
     */
    fun deleteRoomInnerMsg() {
        IMManager.deleteMsgsByIds(roomInnerMsgIds.toLongArray())
        // 拉过后置空该列表
        newRoomIds = null
    }

    interface IMNewRoomListener {
        fun onShowOuterDot()
    }

    interface IMNewRoomInnerListener {
        fun onShowInnerDot()
    }


    fun setNewRoomListener(listener: IMNewRoomListener?) {
        RoomSelectIMManager.listener = listener
    }

    /**
     * This overload differs only by parameter type, so a bare null argument is ambiguous and needs
     * a typed value.
     */
    fun setNewRoomListener(listener: IMNewRoomInnerListener?) {
        RoomSelectIMManager.innerListener = listener
    }

}
