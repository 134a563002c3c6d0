/*
 * Keeps the travel feature's remembered flags and values as properties delegated to
 * DelegatesExt.preference, each with the application, a key constant and a default. The postcard,
 * record-page and chat guide flags start as true, the achievement string as empty and the last
 * open time as 0L. isShowChatGuide is not stored itself; it combines the stored chat flag with the
 * installed version name.
 */
package com.baidu.voice.assistant.ui.travel.utils

import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.system.SystemUtils

/**
 *  该类记录问问岛的一些状况
 */
object TravelSpUtils {
    const val PREFERENCE_GUIDE = "postcard_guide"
    const val PREFERENCE_TRAVEL_ACHIEVEMENT = "preference_key_travel_achievement"
    const val PREFERENCE_TRAVEL_RECORD = "preference_key_record"
    const val PREFERENCE_TRAVEL_CHAT = "preference_key_chat"
    const val PREFERENCE_TRAVEL_LAST_OPEN = "perfercence_key_lastopen"


    // 明信片首次进入标识
    var isPostcardGuide by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        PREFERENCE_GUIDE,
        true
    )

    // 问答引导提示（仅 2.4 版本）
    val isShowChatGuide: Boolean
        get() {
            val versionName = SystemUtils.getPackageVersionName(ApplicationDelegate.getApplication())
            // Only version names beginning with "2.4" can show the guide: "2.4.1" passes, "2.5.0"
            // does not. Because of &&, the stored flag is read only when the prefix matches.
            return versionName.startsWith("2.4") && isTravelChatGuide
        }

    // 旅行全成就标识
    var travelAchievement by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        PREFERENCE_TRAVEL_ACHIEVEMENT,
        ""
    )

    // 成就页首次进入
    var isTravelRecordGuide by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        PREFERENCE_TRAVEL_RECORD,
        true
    )

    // 上次打开时间
    var lastOpenTime by DelegatesExt.preference(
        ApplicationDelegate.getApplication(), PREFERENCE_TRAVEL_LAST_OPEN, 0L
    )

    // 问答引导提示
    var isTravelChatGuide by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        PREFERENCE_TRAVEL_CHAT,
        true
    )

}
