/*
 * Holds compile-time constants for the settings screen: string keys that name individual
 * preferences, one title string and a few integer type codes. Because each is a const val, its
 * value is inlined wherever it is used, so editing a key string changes which entry every caller
 * looks up.
 */
package com.baidu.voice.assistant.ui.settings

object PreferenceConstant {
    const val KEY_USER_LOGIN = "user_login"
    const val KEY_WEATHER = "push_weather"
    const val KEY_STAR_PICK_UP = "push_star_pick_up"
    const val KEY_PUSH_TIME = "push_weather_time"
    const val KEY_NICK = "nick"
    const val KEY_VOICE = "voice"
    const val KEY_VOICE_AWAKE = "voice_awake"
    const val KEY_VOICE_AWAKE_RESOURCE = "voice_awake_resource"
    const val KEY_CHARACTER = "character"
    /**
     * The name keeps its spelling as it stands, while its value is body_touch.
     */
    const val KEY_BOBY_TUOUCH = "body_touch"
    const val KEY_AIR_CARD = "smart_card"
    /**
     * User and all variants share the aicard suffix, so they must stay distinct strings.
     */
    const val KEY_USER_AIR_CARD = "user_aicard"
    const val KEY_ALL_AIR_CARD = "all_aicard"
    const val KEY_SENSOR = "sensor"
    const val KEY_HOT_BOARD = "hot_board"
    const val KEY_CUR_HOT_BOARD = "cur_hot_board"
    const val KEY_WARNING_WEATHER = "push_warning_weather"
    const val KEY_TRAVEL_AUTO = "auto_travel"
    const val KEY_TRAVEL_DECISION_NEWS = "travel_only_decision_news"
    const val KEY_TRAVEL_INTERACTIVE = "interactive_notice"
    const val KEY_TRAVEL_INTERACTIVE_NEWS = "travel_interactive_return_news"
    const val KEY_SHARE = "share"
    const val KEY_ABOUT = "about"
    const val KEY_RECOMMEND = "recommend"
    const val KEY_PUSH = "push"
    const val DEBUG_MODE = "debug_mode"
    const val HOTLIST_TITLE = "当天热榜展示"
    const val HOTLIST_TYPE = 1

    /**
     * These three codes run 0 to 2, and HOTLIST_SHAPE_RADIO_TYPE below is 3, so it never clashes
     * with them.
     */
    const val SHAPE_RADIO_TYPE_ZERO = 0
    const val SHAPE_RADIO_TYPE_ONE = 1
    const val SHAPE_RADIO_TYPE_TWO = 2

    const val HOTLIST_SHAPE_RADIO_TYPE = 3
}
