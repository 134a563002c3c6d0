package com.baidu.voice.assistant.ui.tts

/**
 * The Unity player's animations as the app names them. MyPlugin maps the names the player reports
 * to these; TtsModelView hands them to the player under the same constant names.
 */
object Unitityview {
    enum class AnimatorTypeEnum {
        AT_HOMEPAGE_TO_PHOTO,
        AT_PHOTO_TO_HOMEPAGE,
        AT_CHAT_TO_RANK,
        AT_RANK_TO_CHAT,
        AT_HOMEPAGE_TO_ACHIEVEMENT,
        AT_ACHIEVEMENT_TO_HOMEPAGE,
        AT_OPEN_TIME_TRAVEL,
        AT_CLOSE_TIME_TRAVEL,
        AT_ENTER_READY_TRAVEL,
        AT_XIAOXIAO_APPEAR,
        AT_ENTER_READY_TRAVEL_EMIT,
        AT_TRAVEL_TO_CHATE,
        AT_CHATE_TO_TRAVEL,
        AT_TRAVEL_TO_PHOTO,
        AT_PHOTO_TOTRAVEL,
        AT_TRAVEL_TO_ACHIEVEMENT,
        AT_ACHIEVEMENT_TO_TRAVEL,
        AT_BAOBAO_SHOW,
        AT_TRAVEL_TO_RANK,
        AT_RANK_TO_TRAVEL,
        AT_CHATE_TO_ACHIEVEMENT,
        AT_ACHIEVEMENT_TO_CHATE,
        AT_CHATE_TO_PHOTO,
        AT_PHOTO_TO_CHATE,
        AT_TRAVEL_TO_ENTER,
        AT_TRAVEL_TO_BAOAO,
        AT_TRAVEL_TO_EXIT
    }

    enum class AnimatorStateEnum {
        AS_PLAY,
        AS_PAUSE
    }
}
