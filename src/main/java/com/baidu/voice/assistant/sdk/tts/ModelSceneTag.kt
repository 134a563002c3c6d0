/*
 * Defines a flat set of string tags with no state or behavior, grouped by blank lines and a few
 * existing comments; no two values in the object are equal, so each tag can be told apart from
 * every other by its string alone.
 */
package com.baidu.voice.assistant.sdk.tts

/**
 * Every member is a const val, so the compiler inlines each string into its callers; changing a
 * value changes what compiled callers pass, while renaming a member changes only source.
 */
object ModelSceneTag {
    /**
     * Values do not always repeat the member name: TRAVEL_DURING_EXIT holds exit_from_travel_im
     * and TRAVEL_IDLE holds notouch_timetravel, so trace a tag by its value.
     */
    const val TRAVEL_DURING_EXIT = "exit_from_travel_im"
    const val TRAVEL_IDLE = "notouch_timetravel"
    const val TTS_MOULD = "tts_mould"

    const val QUERY_LOADFAILED = "queryloadfailed"
    const val SEARCH_LOADFAILED = "searchloadfailed"
    const val USER_INFO = "userinfo"
    const val SEARCH_TXT_MODE = "search_txtmode"

    /**
     * Although named RECOMMEND_, the first three values carry no recommend prefix, and
     * RECOMMEND_RANDOMFUN_LOSE_INTEREST holds randomfun_loseinterest.
     */
    const val RECOMMEND_CHANGE_INTEREST = "change_interest"
    const val RECOMMEND_LIVESTREAM_IN = "livestream_in"
    const val RECOMMEND_LIVESTREAM_OUT = "livestream_out"
    const val RECOMMEND_RECOMMEND_TOUCHBODY = "recommend_touchbody"
    const val RECOMMEND_RECOMMEND_OUT = "recommend_out"
    const val RECOMMEND_LOSE_INTEREST = "recommend_loseinterest"
    const val RECOMMEND_LOSE_INTEREST_NULL = "recommend_loseinterest_null"
    const val RECOMMEND_INTEREST = "recommend_interest"
    const val RECOMMEND_SUCESS_TIP = "recommend_sucess_tip"
    const val RECOMMEND_RANDOMFUN_LOSE_INTEREST = "randomfun_loseinterest"
    const val RECOMMEND_LOADERROR = "recommend_loaderror"
    const val RECOMMEND_NETWORKERROR = "recommend_networkerror"
    const val SHAKE_PHONE_TIP = "shake_phone_tip"

    /**
     * The number in each name matches the number in its value, for example APP_START_72 holds
     * app_start_72.
     */
    const val APP_START_2160 = "app_start_2160"
    const val APP_START_MORNING = "app_start_morning"
    const val APP_START_NOON = "app_start_noon"
    const val APP_START_AFTERNOON = "app_start_afternoon"
    const val APP_START_EVEBING = "app_start_evening"
    const val APP_START_OTHER = "app_start_other"
    /**
     * APP_START_NIGHT holds app_start_dawn, not a night-named string.
     */
    const val APP_START_NIGHT = "app_start_dawn"
    const val APP_START_720 = "app_start_720"
    const val APP_START_360 = "app_start_360"
    const val APP_START_120 = "app_start_120"
    const val APP_START_72 = "app_start_72"
    const val APP_START_12 = "app_start_12"

    const val NORMAL_STAND = "normal_stand"
    const val NORMAL_SHAKE_PHONE = "normal_shakephone"

    const val APP_EXITNOTICE = "app_exitnotice"
    /**
     * Each CLICK_ tag but CLICK_CHILDREN is touch followed by one word, as touchface;
     * CLICK_CHILDREN holds children_click instead.
     */
    const val CLICK_FACE = "touchface"
    const val CLICK_BODY = "touchbody"
    const val CLICK_HAIR = "touchhair"
    const val CLICK_ARM = "toucharm"
    const val CLICK_FOOT = "touchfoot"
    const val CLICK_LEGS = "touchleg"
    const val CLICK_HAND = "touchhand"
    const val CLICK_BLANK = "touchblank"
    const val CLICK_CHILDREN = "children_click"

    const val CHAT_FEEDBACK_GUIDE = "chat_feedback_guide"


    const val GUIDE_SEARCH_TIP = "guide_search_tip"
    /**
     * This success tip holds search_sucess_tip, without the guide_ prefix its neighbours use.
     */
    const val GUIDE_SEARCH_TIP_SUCCESS = "search_sucess_tip"
    const val GUIDE_RECOMMEND_TIP = "guide_recommend_tip"
    const val GUIDE_RECOMMEND_UNCLICKABLE_TIP = "guide_recommend_unclickable_tip"
    const val GUIDE_DOUBLE_CLICK_TIP = "guide_double_click_tip"
    const val GUIDE_NEXT_TIP = "guide_next_tip"
    /**
     * The GUIDE_DECOR_ members map to guide_setting values rather than decor ones.
     */
    const val GUIDE_DECOR_MENU_TIP = "guide_setting"
    const val GUIDE_DECOR_TIP = "guide_setting_dress"
    const val GUIDE_DECOR_HOUSE_TIP = "guide_setting_funiture"
    const val GUIDE_DECOR_SUCCESS_TIP = "guide_setting_success"
    /**
     * DISPOSITION_ members map to guide_character values.
     */
    const val DISPOSITION_TIP = "guide_character_tip"
    const val DISPOSITION_ENTHUSIASM = "guide_character_enthusiasm"
    const val DISPOSITION_COLD = "guide_character_cold"
    const val LANDING_TOUCHBODY = "landing_touchbody"
    const val SEARCHHALF_TOUCHBOAY = "searchhalf_touchbody"
    const val FIRST_ENTERAPP = "first_enterapp"

    const val START_TRAVEL = "start_travel"
    const val TRAVEL = "travel"
    /**
     * CLICK_TRAVEL uses the touch_ prefix, while TRAVEL_IDLE above uses notouch_ on the same
     * timetravel stem.
     */
    const val CLICK_TRAVEL = "touch_timetravel"


    const val VOICE_LOCAL_NETWORK_TIMEOUT = "locak_network_timeout"
    const val VOICE_UNKNOWN_ERROR = "unknown_error"
    const val PERMISSION_TIP = "permission_tip"

    const val NOMOVE_CHAT = "nomove_chat"
    const val CHAT = "chat"
    const val TTS = "tts"


    //everyday tip
    const val INFO_NEXT = "info_next"
    const val INIMACY_TIP = "inimacy_tip"

    const val VOICE_THINK = "voice_think"
    /**
     * VOICE_NORECORD holds norecord, without the voice_ prefix of the two members around it.
     */
    const val VOICE_NORECORD = "norecord"
    const val VOICE_SHOWRESULT = "voice_showresult"


    const val MIC_ERROR = "mic_error"
    const val OVERRECORD_ERROR = "overrecord_error"
    const val CAMERA_ERROR = "camera_error"
    const val BREAKOFF_ERROR = "breakoff_error"

    /**
     * SHAKE_PHONE holds shakephone, distinct from normal_shakephone and shake_phone_tip above.
     */
    const val SHAKE_PHONE = "shakephone"
    const val SING = "sing"

    const val DECORATE_IN = "decorate_in"
    const val DECORATE_EXIT = "decorate_exit"
    const val DECORATE_DROP = "decorate_drop"
    const val DRESS_EXIT = "dress_exit"
    const val DRESS_IN = "dress_in"

    //topic guider
    const val TOPIC_CHAT_BABYSIT_FIRST = "babysitter_firstentry"
    const val TOPIC_CHAT_BABYSIT_VOICE_GUIDE = "babysitter_babygreetingsnew"
    /**
     * TOPIC_CHAT_BABYSIT_PARENT is the only babysit member whose value starts with chatskill_
     * rather than babysitter_.
     */
    const val TOPIC_CHAT_BABYSIT_PARENT = "chatskill_babysitter"
    const val TOPIC_CHAT_BABYSIT_BABY = "babysitter_babygreetings"

    /**
     * TOPIC_CHAT_VOICE_ members hold longvoice_ values, the later two adding suffixes 1 and 2.
     */
    const val TOPIC_CHAT_VOICE_FIRST = "longvoice_firstentry"
    const val TOPIC_CHAT_VOICE_FIRST1 = "longvoice_firstentry1"
    const val TOPIC_CHAT_VOICE_FIRST2 = "longvoice_firstentry2"


    // change clothing

    const val CHANGE_HEADWEAR = "change_headwear"
    const val CHANGE_EARRING = "change_earring"
    const val CHANGE_WRIASTLET = "change_wristlet"
    const val CHANGE_BACKGROUND = "change_background"
    const val CHANGE_LADY_SUIT = "change_lady_suit"//休闲
    const val CHANGE_SPORTS_SUIT = "change_sports_suit"//运动
    const val CHANGE_SKIRT = "change_skirt"//裙装
    const val CHANGE_FURNITURE = "change_furniture"
    const val CHANGE_CLOTHING = "change_clothing"
    const val CHANGE_NECKWEAR = "change_neckwear"
    const val CHANGE_SHOES ="change_shoes"
    /**
     * These two action values have no underscore after change, unlike the other CHANGE_ values.
     */
    const val CHANGE_BIGACTION = "changebigaction"
    const val CHANGE_SMALLACTION = "changesmallaction"

    const val STAR_CONTAINER_EMPTY = "star_container_empty"

    /**
     * The two text-mode values differ only in net versus server.
     */
    const val TEXT_MODE_NET_ERROR = "text_mode_net_error"
    const val TEXT_MODE_SERVER_ERROR = "text_mode_server_error"
}
