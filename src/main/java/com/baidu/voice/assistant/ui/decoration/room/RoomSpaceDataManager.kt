/*
 * Builds the three room entries (living room, bedroom, study) shown to the user, and stores which
 * room is selected in shared preferences under "model_space_id". getRoomSpaceData passes the list
 * to its callback, and createLocalRoomData marks as selected the entry whose code equals the
 * stored id. Names and descriptions are looked up as string resources through the application
 * context. saveCurrentRoomId writes only one of the three codes, so values it stores always match
 * an entry.
 */
package com.baidu.voice.assistant.ui.decoration.room

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.ui.decoration.bean.RoomSpaceEntity
import com.baidu.voice.assistant.ui.level.LevelManager

/**
 * 房间相关数据信息管理
 **/
class RoomSpaceDataManager {
    companion object {
        /**
         * The living room and bedroom always use these constant flags, while the study's
         * availability is decided by the user's level.
         */
        const val LIVING_ROOM_ENABLE = true
        const val BEDROOM_ENABLE = true
        const val STUDY_ENABLE = true

        /**
         * These codes become each entry's roomId and are the only values saveCurrentRoomId will
         * store.
         */
        const val LIVING_ROOM_CODE = 1
        const val BEDROOM_CODE = 2
        const val STUDY_CODE = 3

        /**
         * 获取房间空间信息列表，Model层加载本地数据
         */
        fun getRoomSpaceData(result: (list: MutableList<RoomSpaceEntity>) -> Unit) {
            // The callback runs on the caller's thread before this method returns.
            result(createLocalRoomData())
        }

        /**
         * 创建本地模拟数据
         */
        private fun createLocalRoomData(): MutableList<RoomSpaceEntity> {
            // The id is read once so all three entries compare against the same value; it defaults
            // to the living room when nothing is saved.
            val roomId = getCurrentRoomId()
            val roomList = arrayListOf<RoomSpaceEntity>()
            roomList.add(
                convertRoomSpaceEntity(
                    LIVING_ROOM_CODE,
                    R.string.room_type_living,
                    LIVING_ROOM_ENABLE,
                    (roomId == LIVING_ROOM_CODE),
                    R.mipmap.ic_living_room,
                    R.mipmap.ic_bg_living_room,
                    R.string.room_des_living,
                    R.string.room_enable_des
                )
            )
            roomList.add(
                convertRoomSpaceEntity(
                    BEDROOM_CODE,
                    R.string.room_type_bedroom,
                    BEDROOM_ENABLE,
                    (roomId == BEDROOM_CODE),
                    R.mipmap.ic_bedroom,
                    R.mipmap.ic_bg_bedroom,
                    R.string.room_des_bedroom,
                    R.string.room_enable_des
                )
            )
            // 书房需要等级达到4级才可使用
            val levelS0 = LevelManager.level.toInt() >= 4
            // The study unlocks at level 4 or above. For example, level 3 gives enableUse false,
            // the closed icon and the disabled description, while level 4 gives the normal icon
            // and description.
            val statusResId =
                if (levelS0) R.mipmap.ic_study else R.mipmap.ic_study_close
            val desResId =
                if (levelS0) R.string.room_enable_des else R.string.study_disable_des_close

            roomList.add(
                convertRoomSpaceEntity(
                    STUDY_CODE,
                    R.string.room_type_study,
                    levelS0,
                    (roomId == STUDY_CODE),
                    statusResId,
                    R.mipmap.ic_bg_study,
                    R.string.room_des_study,
                    desResId
                )
            )
            // Entries are always in the order living room, bedroom, study.
            return roomList
        }

        /**
         * 获取当前模拟的房间ID信息
         */
        fun getCurrentRoomId(): Int {
            return DefaultSharedPrefsWrapper.getInstance().getInt("model_space_id", LIVING_ROOM_CODE)
        }

        /**
         * 保存当前模拟的房间ID信息
         */
        fun saveCurrentRoomId(roomId: Int) {
            // Any other id, such as 0 or 4, is only logged, and the previously saved room stays
            // selected.
            if (roomId == LIVING_ROOM_CODE
                || roomId == BEDROOM_CODE
                || roomId == STUDY_CODE
            ) {
                DefaultSharedPrefsWrapper.getInstance().putInt("model_space_id", roomId)
            } else {
                AppLogger.d(RoomSpaceDataManager::class.java, "RoomId error, current is $roomId ")
            }
        }

        private fun convertRoomSpaceEntity(
            roomId: Int, roomNameResId: Int, enableUse: Boolean,
            select: Boolean, roomIconResId: Int, roomBgResId: Int,
            roomDesResId: Int, disableUseDesResId: Int
        ): RoomSpaceEntity {
            return RoomSpaceEntity().apply {
                this.roomId = roomId
                this.roomName = getRoomString(roomNameResId)
                this.enableUse = enableUse
                this.isSelected = select
                this.roomIconResId = roomIconResId
                this.roomBgResId = roomBgResId
                this.roomDes = getRoomString(roomDesResId)
                this.disableUseDes = getRoomString(disableUseDesResId)
            }
        }

        private fun getRoomString(strResId: Int): String {
            // When there is no application instance, the name and descriptions become empty
            // strings.
            return ApplicationDelegate.getApplication()?.getString(strResId) ?: ""
        }
    }
}
