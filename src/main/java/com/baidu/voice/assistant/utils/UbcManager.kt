/*
 * Builds analytics events as JSON objects and hands them to the UBCManager service from
 * ServiceManager, under event IDs defined next to the string constants for the from, type, page,
 * value, source and ext fields. Most reporting methods fill a fresh JSONObject with fixed or
 * caller-given fields, skip blank optional ones, and call onEvent with a hard-coded or
 * caller-chosen ID. The short wrappers at the end send their positional arguments through report
 * into ubcEvent. Shared state lives in the singleton: currFrom is the fallback source for ubcEvent
 * and picks page and value in the topic-chat methods, and isColdStart gates dauEvent. Two stored
 * Flow objects carry durations from a begin call to a later end call, and an end call reports only
 * if a begin call stored a flow first.
 */
package com.baidu.voice.assistant.utils

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.config.VoiceErrorMappingConstant
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton, so every caller shares the mutable fields currFrom, isColdStart and the two stored
 * flows.
 */
object UbcManager {

    // ubc
    val UBC_FROM_HOME = "duxiaoxiao_home"
    val UBC_FROM_LANDING = "landing_page"
    val UBC_FROM_VOICE_CHAT = "voice_chat"
    val UBC_FROM_VIDEO_CHAT = "video_chat"
    val UBC_FROM_CHILD = "topic_child"
    val UBC_FROM_TALK = "voice_talk"
    val UBC_FROM_SET = "home_set"
    val UBC_FROM_DUXIAOXIAO_REGISTER = "duxiaoxiao_register"
    val UBC_FROM_DUXIAOXIAO = "duxiaoxiao"
    val UBC_FROM_PAGE_ALL = "search_page_All"
    val UBC_FROM_PAGE_HALF = "search_page_half"
    val UBC_FROM_GUIDE = "duxiaoxiao_guide"
    val UBC_FROM_LEVEL = "duxiaoxiao_level"
    val UBC_FROM_REMINDER_CARD_PAGE = "remind_card_page"
    val UBC_FROM_TOPIC_VOICE = "topic_voice"
    val UBC_FROM_TOPIC_VIDEO = "topic_video"
    val UBC_FROM_XIAOCHENGXU = "duxiaoxiao_xcx"
    val UBC_FROM_DECORATION = "duxiaoxiao_reward"

    /**
     * These sources are declared var, unlike the val constants around them, so assigning one
     * changes what dauEvent and later callers send. UBC_SOURCE_PAGE_UPGRADE and
     * UBC_SOURCE_TAOAST_ACHIEVEMENT hold the same text as UBC_PAGE_LEVEL_UPGRADE and
     * UBC_PAGE_LEVEL_REWARD.
     */
    var UBC_SOURCE_PUSH = "push"
    var UBC_SOURCE_THIRD_PART = "third_part"
    var UBC_SOURCE_ACTIVE = "active"
    var UBC_SOURCE_TAOAST_ACHIEVEMENT = "toast_achievement"
    var UBC_SOURCE_PAGE_UPGRADE = "page_upgrade"
    var UBC_SOURCE_HOME_LEVEL = "home_level"
    var UBC_SOURCE_PAGE_SCENE = "page_scene"
    var UBC_SOURCE_HOME_FIXTURE = "home_fixture"

    /**
     * Values for the "type" field. dauEvent chooses between the cold and warm start types, and
     * ubcTopicChatDisplayEvent always sends display.
     */
    val UBC_TYPE_CLICK = "click"
    val UBC_TYPE_SHOW = "show"
    val UBC_TYPE_SUCCESS = "success"
    val UBC_TYPE_FAILED = "failed"
    val UBC_TYPE_COLD_START = "cold_start"
    val UBC_TYPE_WARM_START = "warm_start"
    val UBC_TYPE_DISPLAY = "display"
    val UBC_TYPE_TIME = "time"

    /**
     * Values for the "page" field. Several share their text with the from constants, for example
     * UBC_PAGE_TOPIC_VOICE and UBC_FROM_TOPIC_VOICE are both topic_voice. ubcTopicChatDisplayEvent
     * depends on this when it copies currFrom into "page".
     */
    val UBC_PAGE_HOME_BODY = "home_body"
    val UBC_PAGE_HOME_MENU = "home_menu"
    val UBC_PAGE_HOME_CHAT = "home_chat"
    val UBC_PAGE_MIC_ERROR = "mic_error"
    val UBC_PAGE_PANEL = "page_panel"
    val UBC_PAGE_SET_SHARE = "set_share"
    val UBC_PAGE_SETUP = "page_setup"
    val UBC_PAGE_SET_ADDRESSING = "set_addressing"
    val UBC_PAGE_SET_ABOUT = "set_about"
    val UBC_PAGE_SET_REGISTER = "set_register"
    val UBC_PAGE_VOICE_CHAT = "voice_chat"
    val UBC_PAGE_VIDEO_CHAT = "video_chat"
    val UBC_PAGE_RECOMMEND_LOADFAIL = "recommend_loadfail"
    val UBC_PAGE_RECOMMEND_HALFLOADFAIL = "recommend_halfloadfail"
    val UBC_PAGE_RECOMMEND_SINGLEFAIL = "recommend_singlefail"
    val UBC_PAGE_CAMERA_ERROR = "camera_error"
    val UBC_PAGE_BACKGROUND = "page_background"
    val UBC_PAGE_POP = "pop"
    val UBC_PAGE_REGISTER_LICENSE = "register_license"
    val UBC_PAGE_GUIDE_INTERACT = "guide_interact"
    val UBC_PAGE_GUIDE_SEARCH = "guide_search"
    val UBC_PAGE_GUIDE_RECOMMEND = "guide_recommend"
    val UBC_PAGE_LEVEL = "page_level"
    val UBC_PAGE_LEVEL_UPGRADE = "page_upgrade"
    val UBC_PAGE_LEVEL_REWARD = "toast_achievement"
    val UBC_PAGE_REMIND_CARD = "remind_card_page"
    val UBC_PAGE_REMIND_EDIT_PAGE = "edit_page"
    val UBC_PAGE_REMIND_EDIT_PAGE_ADVANCE = "edit_page_advance"
    val UBC_PAGE_REMIND_EDIT_PAGE_REPEAT = "edit_page_repeat"
    val UBC_PAGE_REMIND_EDIT_PAGE_TIME = "edit_page_time"
    val UBC_PAGE_REMIND_EDIT_PAGE_EVENT = "edit_page_event"
    val UBC_PAGE_TOPIC_VOICE = "topic_voice"
    val UBC_PAGE_TOPIC_VIDEO = "topic_video"
    val UBC_PAGE_TOPIC_CHILD = "topic_child"
    /**
     * ubcDropModel uses this both as the page of every drop event and as the value of a click.
     */
    val  UBC_PAGE_FALL_DOWN = "page_fall_down"
    val UBC_PAGE_COMPOSE = "page_compose"
    val UBC_PAGE_COMPOSING = "page_composing"
    val UBC_PAGE_COMPOSE_SUCCESS = "page_composed"

    val UBC_PAGE_SHARE_CONVERSATION = "share_conversation"
    val UBC_PAGE_SHARE_SELECT = "share_select"
    val VOICE_INFO = "voice_info"

    val UBC_PAGE_GUIDE_INTER_NAME = "inter_name"
    val UBC_PAGE_HOUSE = "page_xiaoxiao_home"
    val UBC_PAGE_LAUNCH_STORY = "startup_story"

    /**
     * Values for the "value" field, naming the element the user acted on.
     */
    val UBC_VALUE_BUTTON = "voice_button"
    val UBC_VALUE_VOICE_CHAR = "voice_chat"
    val UBC_VALUE_HOME_BODY = "home_body"
    val UBC_VALUE_HOME_NETWORK_ERROR = "network_error"
    val UBC_VALUE_HOME_ERROR_RETRY = "error_retry"
    val UBC_VALUE_HOME_ERROR_CLOSE = "error_close"
    val UBC_VALUE_HOME_RETURN = "home_return"
    val UBC_VALUE_HOME_FEEDBACK = "home_feedback"
    val UBC_VALUE_HOME_SET = "home_set"
    val UBC_VALUE_HOME_BLANK = "home_blank"
    val UBC_VALUE_HOME_LONG_VOICE = "home_longvoice"
    val UBC_VALUE_HOME_LONG_VIDEO = "home_longvideo"
    val UBC_VALUE_HOME_WEATHER = "home_weather"
    val UBC_VALUE_HOME_SAVE = "home_save"
    val UBC_VALUE_HOME_DECORATE = "home_decorate"
    val UBC_VALUE_HOME_FACE = "home_face"
    val UBC_VALUE_HOME_HAIR = "home_hair"
    val UBC_VALUE_HOME_HAND = "home_hand"
    val UBC_VALUE_HOME_SKILL = "home_skill"
    val UBC_VALUE_REMIND_EDIT_TIME = "edit_time"
    val UBC_VALUE_REMIND_EDIT_TIME_ROLL = "time_roll"
    val UBC_VALUE_REMIND_EDIT_TIME_CANCEL = "time_cancel"
    val UBC_VALUE_REMIND_EDIT_TIME_COMPLETE = "time_complete"
    val UBC_VALUE_REMIND_EDIT_REPEAT = "edit_repeat"
    val UBC_VALUE_REMIND_EDIT_REPEAT_CHOOSE = "repeat_choose"
    val UBC_VALUE_REMIND_EDIT_REPEAT_CANCEL = "repeat_cancel"
    val UBC_VALUE_REMIND_EDIT_REPEAT_COMPLETE = "repeat_complete"
    val UBC_VALUE_REMIND_EDIT_COMPLETE = "edit_complete"
    val UBC_VALUE_REMIND_EDIT_BLANK = "edit_blank"
    val UBC_VALUE_REMIND_EDIT_ADVANCE = "edit_advance"
    val UBC_VALUE_REMIND_EDIT_ADVANCE_CHOOSE = "advance_choose"
    val UBC_VALUE_REMIND_EDIT_ADVANCE_CANCEL = "advance_cancel"
    val UBC_VALUE_REMIND_EDIT_ADVANCE_COMPLETE = "advance_complete"
    val UBC_VALUE_REMIND_EDIT_EVENT_MODIFY = "event_modify"
    val UBC_VALUE_REMIND_EDIT_CANCEL = "edit_cancel"


    val UBC_VALUE_LEVEL_ACHIVEEMENT_ALL = "achievement_all"
    val UBC_VALUE_LOADINGTIME = "model_loadingtime"

    /**
     * The three topic kinds. ubcTopicChatClickEvent and ubcTopicChatTimeEvent pick one of them
     * from currFrom and fall back to voice.
     */
    val UBC_VALUE_CHILD = "child"
    val UBC_VALUE_VOICE = "voice"
    val UBC_VALUE_VIDEO = "video"
    val UBC_VALUE_VOICE_SEARCH = "voice_search"

    val UBC_VALUE_UPGRADE_CHECK = "upgrade_check"
    val UBC_VALUE_UPGRADE_RETURN = "upgrade_return"

    val UBC_VALUE_HOME_MENU_OPEN = "home_menu_open"
    val UBC_VALUE_HOME_MENU_CLOSE = "home_menu_close"

    val UBC_VALUE_SHARE_BTN_VOICE_CHAT = "share_btn_voicechat"
    val UBC_VALUE_SHARE_BTN_VIDEO_CHAT = "share_btn_videochat"
    val UBC_VALUE_SHARE_BTN_HOME_CHAT = "share_btn_homechat"
    val UBC_VALUE_SHARE_VOICE_CHAT = "voice_chat"
    val UBC_VALUE_SHARE_VIDEO_CHAT = "video_chat"
    val UBC_VALUE_SHARE_SINGLE_CHAT = "single_chat"
    val UBC_VALUE_SHARE_BTN_SEARCH = "shart_btn_search"
    val UBC_VALUE_SHARE_SEARCH = "search"

    /**
     * voiceError sends UBC_VALUE_NOVOICE_ERROR or UBC_VALUE_UNKNOWN_ERROR as the value of its show
     * event.
     */
    val UBC_VALUE_NETWORK_ERROR = "network_error"
    val UBC_VALUE_NOVOICE_ERROR = "novoice_error"
    val UBC_VALUE_UNKNOWN_ERROR = "unknown_error"

    val UBC_VALUE_SHARE_WX_FRIEND = "wx_friend"
    val UBC_VALUE_SHARE_WX_MOMENTS = "wx_moments"
    val UBC_VALUE_SHARE_QQ_FRIEND = "qq_friend"
    val UBC_VALUE_SHARE_QQ_QZONG = "qq_qzone"
    val UBC_VALUE_SHARE_WB_FEED = "wb_feed"
    val UBC_VALUE_SHARE_COPY_LINK = "copylink"
    val UBC_VALUE_SHARE_SAVE_PHOTO = "save_photo"

    val UBC_VALUE_SHARE_WITH_PICTURE = "share_with_picture"
    val UBC_VALUE_SHARE_WITH_WEB = "share_with_web"

    val UBC_VALUE_SHARE_SELECT = "select"
    val UBC_VALUE_SHARE_UNSELECT = "unselect"

    val UBC_VALUE_GUIDE_SKIP = "guide_skip"
    val UBC_VALUE_GUIDE_NAME_ANTI = "name_anti"
    val UBC_VALUE_GUIDE_NAME_LONG = "name_long"

    val UBC_VALUE_COMPOSE_USE = "compose_use"
    val UBC_VALUE_COMPOSE_CLOSE = "compose_close"
    val UBC_VALUE_COMPOSE_SAVE = "compose_save"
    val UBC_VALUE_COMPOSE_GO = "compose_go"
    val UBC_VALUE_FALL_DOWN_CLOSE = "fall_down_close"
    val UBC_VALUE_HOME_WALL = "home_wall"
    val UBC_VALUE_HOME_FLOOR = "home_floor"
    val UBC_VALUE_HOME_FOOT = "home_foot"
    val UBC_VALUE_HOME_LEG = "home_leg"
    val UBC_VALUE_HOME_ARM = "home_arm"
    val UBC_VALUE_HOME_SCENE = "home_scene"
    val UBC_VALUE_HOME_BIG_LOCA = "home_big_loca"
    val UBC_VALUE_HOME_SMALL_LOCA = "home_small_loca"
    val UBC_VALUE_HOME_LEVEL = "home_level"
    val UBC_VALUE_HOME_RECOMMEND = "home_recommend"
    val UBC_VALUE_HOME_PANEL_SCROLL = "home_panel_scroll"
    val UBC_VALUE_HOME_REMIND_LIST = "remind_list"
    val UBC_VALUE_PUSHDAILY_ON = "pushdaily_on"
    val UBC_VALUE_PUSHDAILY_OFF = "pushdaily_off"
    val UBC_VALUE_PUSHDAILY_ALL = "pushdaily_all"
    val UBC_VALUE_PUSH_ON = "push_on"
    val UBC_VALUE_PUSH_OFF = "push_off"
    val UBC_VALUE_PUSH_ALL = "push_all"
    val UBC_VALUE_SEARCHBROADCAST_ON = "searchbroadcast_on"
    val UBC_VALUE_SEARCHBROADCAST_OFF = "searchbroadcast_off"
    val UBC_VALUE_SEARCHBROADCAST_ALL = "searchbroadcast_all"
    val UBC_VALUE_TOUCH_ON = "touch_on"
    val UBC_VALUE_TOUCH_OFF = "touch_off"
    val UBC_VALUE_TOUCH_ALL = "touch_all"
    val UBC_VALUE_DOUBLECLICK_ON = "doubleclick_on"
    val UBC_VALUE_DOUBLECLICK_OFF = "doubleclick_off"
    val UBC_VALUE_DOUBLECLICK_ALL = "doubleclick_all"
    val UBC_VALUE_GRAVITY_ON = "gravity_on"
    val UBC_VALUE_GRAVITY_OFF = "gravity_off"
    val UBC_VALUE_GRAVITY_ALL = "gravity_all"
    val UBC_VALUE_CARD_CLICK = "card_click"
    val UBC_VALUE_CARD_BLANK_CLICK = "card_blank_click"
    val UBC_VALUE_LAUNCH_STORY_PAGE_1 = "page_1"
    val UBC_VALUE_LAUNCH_STORY_PAGE_2 = "page_2"
    val UBC_VALUE_LAUNCH_STORY_PAGE_3 = "page_3"
    val UBC_VALUE_LAUNCH_STORY_PAGE_4 = "page_4"
    val UBC_VALUE_LAUNCH_STORY_PAGE_5 = "page_5"
    val UBC_VALUE_LAUNCH_STORY_ALL_INPUT = "all_input"
    val UBC_VALUE_LAUNCH_STORY_START_LIFE = "start_life"

    /**
     * Keys inside the nested "ext" object. ubcLevel picks one of the first three by event ID, and
     * modelLoadTime uses the fourth.
     */
    val UBC_EXT_ACHIEVEMENT_NAME = "achievement_name"
    val UBC_EXT_CURRENT_LEVEL = "current_level"
    val UBC_EXT_UPGRADE_LEVEL = "upgrade_level"
    val UBC_EXT_MODEL_LOADTIME = "model_loadtime"


    val UBC_EXT_TOPIC_CHANGE_VIDEO = "changevideo"
    val UBC_EXT_TOPIC_BODY = "body"
    val UBC_EXT_TOPIC_WAVE = "wave"
    val UBC_EXT_TOPIC_CLOSE = "close"
    val UBC_EXT_TOPIC_BLANK = "blank"
    val UBC_EXT_TOPIC_CLOSE_VIDEO = "closevideo"
    val UBC_EXT_TOPIC_CLOSE_QUEST = "closequest"

    /**
     * UBC_EXT_REWARD_NAME and UBC_EXT_COMPOSE_REWARD_NAME are the same key text, so drop events
     * and compose events name the reward under one key.
     */
    val UBC_EXT_REWARD_NAME = "reward_name"
    val UBC_EXT_REWARD_TYPE = "reward_type"
    val UBC_EXT_SCENE = "scene"

    val UBC_EXT_COMPOSE_REWARD_NAME = "reward_name"
    val UBC_EXT_COMPOSE_REWARD_ID = "reward_id"
    val UBC_EXT_COMPOSE_STATUS = "reward_state"

    /**
     * Keys of the ext object in ubcHouseEvent, which also adds reward_id under
     * UBC_EXT_COMPOSE_REWARD_ID.
     */
    val UBC_EXT_HOUSE_SCENE_ID = "scene_id"
    val UBC_EXT_HOUSE_TAB_ID = "tab_id"

    val UBC_EXT_COMPOSE_STATUS_COMPOSING = "合成中"
    val UBC_EXT_COMPOSE_STATUS_COMPOSE = "可合成"
    val UBC_EXT_COMPOSE_STATUS_LACK_MATERIAL = "不可合成"

    // ubc id
    val UBC_ID_CHANNEL_FROM = "1652"
    /**
     * Event IDs, passed as the first argument of onEvent. Each reporting method either hard-codes
     * one of these or takes the ID from its caller.
     */
    val UBC_ID_HOME_CLICK = "1666"
    val UBC_ID_VOICE_ERROR = "1671"
    /**
     * Shared by the topic click event, the topic display event and the topic duration flow.
     */
    val UBC_ID_TOPIC_CHAT = "1654"
    val UBC_ID_DAU = "691"
    val UBC_ID_LOGIN = "1653"
    val UBC_ID_SETTING = "1651"
    val UBC_ID_SHARE_CHAT = "1656"
    val UBC_ID_SHARE_CHAT_CHANNEL = "1655"
    val UBC_ID_SHARE_CHAT_ENTER = "1657"
    val UBC_ID_SHARE_GENERATE = "1679"
    val UBC_ID_SHARE_SETUP = "1662"
    val UBC_ID_SHARE_SETUP_CHANNEL = "1659"
    val UBC_ID_GUIDE = "1682"
    val UBC_ID_LEVEL_PAGE = "1663"
    val UBC_ID_LEVEL_REWARDS_PAGE = "1660"
    val UBC_ID_LEVEL_UPGRAGE_PAGE = "1661"
    val UBC_ID_REMINDER_CARD = "1805"
    val UBC_ID_REMINDER_EDIT = "1806"
    /**
     * Besides UBC_ID_TOPIC_CHAT, this is the only ID passed to beginFlow in this object.
     */
    val UBC_ID_LONGLAST = "18"
    val UBC_ID_SHARE_TOPIC_CHAT_SELECT = "1844"
    val UBC_ID_MODEL_DROP = "1820"
    val UBC_ID_COMPOSE = "1822"
    val UBC_ID_COMPOSE_SUCCESS = "1821"
    val UBC_ID_LAUNCH_STORY_SCENE_SHOW = "1765"
    val UBC_ID_LAUNCH_STORY_BTN_CLICK = "1766"
    val UBC_ID_HOUSE_SHOW = "1819"
    val UBC_ID_XIAOCHENGXU_CLICK_SHOW = "1860"


    val UBC_ID_VOICE = "1665"
    val UBC_ID_SHARE_TOPIC_CHAT = "1843"
    val UBC_ID_SHARE_TOPIC_CHAT_WAY = "1845"
    val UBC_ID_HOME_ERROR = "1670"
    val UBC_ID_SEARCH_ERROR = "1669"
    val UBC_ID_HOME_RECOMMEND_ERROR = "1672"
    val UBC_ID_GUIDE_BUBBLE = "1857"

    /**
     * Login result values. loginEvent picks one of each success/fail pair from the numeric login
     * type and the success flag.
     */
    val UBC_VALUE_REGISTER_BAIDU_SUCCESS = "register_baidu_success"
    val UBC_VALUE_REGISTER_BAIDU_FAIL = "register_baidu_fail"
    val UBC_VALUE_REGISTER_QQ_SUCCESS = "register_qq_success"
    val UBC_VALUE_REGISTER_QQ_FAIL = "register_qq_fail"
    val UBC_VALUE_REGISTER_WEIBO_SUCCESS = "register_weibo_success"
    val UBC_VALUE_REGISTER_WEIBO_FAIL = "register_weibo_fail"
    val UBC_VALUE_REGISTER_WEIXIN_SUCCESS = "register_weixin_success"
    val UBC_VALUE_REGISTER_WEIXIN_FAIL = "register_weixin_fail"

    val HOME_SHAKEPHONE = "home_shakephone"
    val ERROR_RETRY = "error_retry"
    val ERROR_CLOSE = "error_close"
    val NETWORK_ERROR = "network_error"
    val LANDING_LOAD_ERROR = "landing_load_error"
    val MODEL_ERROR = "model_error"
    val MODEL_ERRORPAGE = "model_errorpage"
    val SEARCHHALF_LOAD_ERROR = "searchhalf_load_error"
    val TTS_BREAK = "tts_break"
    val LOWSOUND_ERROR = "lowsound_error"
    val NOSOUND_ERROR = "nosound_error"
    val SEARCH_RESULT = "search_result"

    /**
     * Duration flow for UBC_ID_LONGLAST. ubcFlowLonglastEvent(false) sets it and
     * ubcFlowLonglastEvent(true) reads it. A second begin call overwrites the first flow without
     * ending it.
     */
    private var ubcFlow: Flow? = null

    /**
     * In this object only dauEvent reads this flag, and it reports only when the caller's flag
     * equals it. The flag starts true and nothing here changes it, so a caller must assign false
     * before a warm-start report can go out.
     */
    var isColdStart = true

    /**
     * Lowercase entries whose names match the text of the UBC_SOURCE_* values that dauEvent maps
     * them to.
     */
    enum class dauEventSourceType {
        active,
        third_part,
        push,
    }


    /**
     * Java callers get overloads that drop only trailing parameters. A Java caller that needs
     * ubcSource must therefore pass every argument before it.
     */
    @JvmOverloads
    fun ubcEvent(
        ubcId: String,
        ubcType: String? = null,
        ubcPage: String? = null,
        ubcValue: Any? = null,
        ubcExt: Any? = null,
        ubcFrom: String? = null,
        ubcSource: String? = null
    ) {
        // Each optional field is added only when it is non-null and not blank, so an empty string
        // counts as absent. Example: ubcEvent(UBC_ID_HOME_CLICK, "click", "", "home_set") sends
        // from, type and value but no page.
        try {
            /*“from”:String 来源：必填
            “type”:String 事件类型：必填
            “page”:String 按钮页面：选填
            “value”:String 点击到的元素：选填
            “ext”: 扩展属性选填*/
            val json = JSONObject()
            // "from" is the caller's ubcFrom, else the shared mutable currFrom, so it reflects
            // whoever set it last. If both are null, JSONObject.put with a null value removes the
            // key, and "from" is left out.
            json.put("from", ubcFrom ?: currFrom)
            if (!ubcType.isNullOrBlank())
                json.put("type", ubcType)
            if (!ubcPage.isNullOrBlank())
                json.put("page", ubcPage)
            // Value and ext come as text or as a JSON object (put as nested JSON).
            if (!ubcValue?.toString().isNullOrBlank())
                // The blank test runs on toString(), so an empty JSONObject still passes and is
                // sent, because its text is {}.
                json.put("value", ubcValue)
            if (!ubcExt?.toString().isNullOrBlank())
                json.put("ext", ubcExt)
            if (!ubcSource.isNullOrBlank())
                json.put("source", ubcSource)
            // The service is looked up on every call and not cached. If the lookup returned null
            // or a different type, this cast would throw an exception that is not a JSONException,
            // so it would escape the catch below.
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(ubcId, json)
        } catch (e: JSONException) {
            // Only JSONException is caught. It is logged and the event is dropped, and every
            // reporting method below handles it the same way.
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Sends the channel parameter from CommonParamsManager.getCFrom() as "from" under
     * UBC_ID_CHANNEL_FROM, with no type or other fields.
     */
    fun ubcChannelCFrom() {
        try {
            val json = JSONObject()
            json.put("from", CommonParamsManager.getCFrom())
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_CHANNEL_FROM, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    fun dauEvent(
        isColdStart: Boolean,
        sourceType: dauEventSourceType = dauEventSourceType.active
    ) {
        // Drops the report when the flag differs from the stored isColdStart. Example: while
        // isColdStart is still true, dauEvent(false) returns at once, while dauEvent(true, push)
        // sends type cold_start and source push.
        if (isColdStart != UbcManager.isColdStart) {
            return
        }
        try {
            val type = if (isColdStart) UBC_TYPE_COLD_START else UBC_TYPE_WARM_START
            // An exhaustive when over the enum. The texts come from the var UBC_SOURCE_* fields
            // and are read at the time of the call.
            val source = when (sourceType) {
                dauEventSourceType.active -> UBC_SOURCE_ACTIVE
                dauEventSourceType.third_part -> UBC_SOURCE_THIRD_PART
                dauEventSourceType.push -> UBC_SOURCE_PUSH
            }
            val json = JSONObject()
            json.put("type", type)
            json.put("source", source)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_DAU, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }


    fun loginEvent(type: Int?, isLoginSuccess: Boolean) {
        try {
            // type is a nullable code. 2 selects the weixin values, 3 the qq values and 4 the
            // weibo values, and null or any other number falls through to the baidu values.
            // Example: loginEvent(4, false) sends value register_weibo_fail.
            val value = if (isLoginSuccess) {
                when (type) {
                    2 -> UBC_VALUE_REGISTER_WEIXIN_SUCCESS
                    4 -> UBC_VALUE_REGISTER_WEIBO_SUCCESS
                    3 -> UBC_VALUE_REGISTER_QQ_SUCCESS
                    else -> UBC_VALUE_REGISTER_BAIDU_SUCCESS
                }
            } else {
                when (type) {
                    2 -> UBC_VALUE_REGISTER_WEIXIN_FAIL
                    4 -> UBC_VALUE_REGISTER_WEIBO_FAIL
                    3 -> UBC_VALUE_REGISTER_QQ_FAIL
                    else -> UBC_VALUE_REGISTER_BAIDU_FAIL
                }
            }
            // The other fields are fixed: from duxiaoxiao_register, a click on register_license,
            // sent under UBC_ID_LOGIN.
            val json = JSONObject()
            json.put("from", UBC_FROM_DUXIAOXIAO_REGISTER)
            json.put("type", UBC_TYPE_CLICK)
            json.put("page", UBC_PAGE_REGISTER_LICENSE)
            json.put("value", value)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_LOGIN, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * The current source of the user flow. ubcEvent uses it when no ubcFrom is given, and the
     * three topic-chat methods read it to choose from, page and value. It can be assigned directly
     * or through setCurrFrom, and it starts as UBC_FROM_HOME.
     */
    var currFrom: String? = UBC_FROM_HOME
    /**
     * Duration flow of a topic chat, kept from the begin call of ubcTopicChatTimeEvent until its
     * end call.
     */
    private var topicChatFlow: Flow? = null
    /**
     * Unlike ubcEvent, this always sends "from" as UBC_FROM_HOME whatever currFrom holds, and it
     * puts page and value even when they are empty.
     */
    fun homeClick(ubcValue: String, ubcPage: String) {
        try {
            val json = JSONObject()
            json.put("from", UBC_FROM_HOME)
            json.put("type", UBC_TYPE_CLICK)
            json.put("page", ubcPage)
            json.put("value", ubcValue)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_HOME_CLICK, json)

        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * type is always put, while page and value are put only when non-blank. From is fixed to
     * UBC_FROM_DUXIAOXIAO and the ID to UBC_ID_HOME_RECOMMEND_ERROR.
     */
    fun recommendError(ubcType: String, ubcPage: String?, ubcValue: String?) {

        try {
            val json = JSONObject()
            json.put("from", UBC_FROM_DUXIAOXIAO)
            json.put("type", ubcType)
            if (!ubcPage.isNullOrBlank())
                json.put("page", ubcPage)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_HOME_RECOMMEND_ERROR, json)

        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 时长统计
     */
    fun ubcFlowLonglastEvent(isEnd: Boolean) {
        try {
            // A begin call stores a new flow. An end call reports the elapsed duration with a null
            // value and closes the flow. An end call with no stored flow does nothing, and the
            // stored flow stays in the field after it is ended.
            if (!isEnd) {
                ubcFlow = (ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager).beginFlow(UBC_ID_LONGLAST)
            } else {
                ubcFlow?.let {
                    val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
                    ubcManager.flowSetValueWithDuration(it, null)
                    ubcManager.flowEnd(it)

                }
            }
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 语音错误类型统计
     */
    fun voiceError(errorType: String?) {
        // Null or blank error types are ignored, and network errors produce no event. Every other
        // type becomes a show event under UBC_ID_VOICE_ERROR, and from falls back to currFrom
        // through ubcEvent.
        errorType?.takeIf { it.isNotBlank() }?.let {
            if (!VoiceErrorMappingConstant.isNetError(it)) {
                // The order of the checks matters: a type that counts as both a mic error and a
                // no-speech error is reported as a mic error.
                if (VoiceErrorMappingConstant.isNoMicError(it)) {
                    // The mic case is marked by page mic_error and carries no value. The other two
                    // cases carry a value and no page.
                    UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE_ERROR, UBC_TYPE_SHOW, UBC_PAGE_MIC_ERROR)
                } else if (VoiceErrorMappingConstant.isNoSpeechError(it)) {
                    UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE_ERROR, UBC_TYPE_SHOW, ubcValue = UBC_VALUE_NOVOICE_ERROR)
                } else {
                    UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE_ERROR, UBC_TYPE_SHOW, ubcValue = UBC_VALUE_UNKNOWN_ERROR)
                }
            }
        }
    }

    /**
     * The from parameter is passed to onEvent as the event ID. The JSON "from" is always
     * UBC_FROM_DUXIAOXIAO. Page is required and value is optional.
     */
    fun ubcShareEvent(from: String, ubcType: String, ubcPage: String, ubcValue: String? = null) {
        try {
            val json = JSONObject()
            json.put("from", UBC_FROM_DUXIAOXIAO)
            json.put("type", ubcType)
            json.put("page", ubcPage)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(from, json)

        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    fun ubcLevel(
        ubcId: String,
        ubcPage: String,
        ubcType: String,
        ubcExt: String,
        ubcSource: String? = null,
        ubcValue: String? = null
    ) {
        try {
            val json = JSONObject()
            json.put("from", UBC_FROM_LEVEL)
            json.put("page", ubcPage)
            json.put("type", ubcType)
            // ubcExt is non-null, so this check drops only empty or blank text. The text is then
            // wrapped in a nested object whose key depends on ubcId.
            if (!ubcExt.isNullOrBlank()) {
                val extJson = JSONObject()
                // Example: ubcLevel(UBC_ID_LEVEL_UPGRAGE_PAGE, UBC_PAGE_LEVEL_UPGRADE,
                // UBC_TYPE_SHOW, "5") sends ext {"upgrade_level":"5"}. The rewards page uses
                // achievement_name, and the level page and every other ID use current_level.
                extJson.put(
                    if (ubcId == UBC_ID_LEVEL_PAGE)
                        UBC_EXT_CURRENT_LEVEL
                    else if (ubcId == UBC_ID_LEVEL_UPGRAGE_PAGE)
                        UBC_EXT_UPGRADE_LEVEL
                    else if (ubcId == UBC_ID_LEVEL_REWARDS_PAGE)
                        UBC_EXT_ACHIEVEMENT_NAME
                    else UBC_EXT_CURRENT_LEVEL
                    , ubcExt
                )

                json.put("ext", extJson)
            }
            if (!ubcSource.isNullOrBlank())
                json.put("source", ubcSource)
            if (!ubcValue.isNullOrBlank()) {
                json.put("value", ubcValue)

            }
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(ubcId, json)

        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Goes through ubcEvent, so "from" is currFrom. ext is passed as JSON text and not as a nested
     * object. Example: time 1200 sends value model_loadingtime with ext as the text
     * {"model_loadtime":1200}.
     */
    fun modelLoadTime(time: Long) {
        val json = JSONObject()
        json.put(UBC_EXT_MODEL_LOADTIME, time)
        ubcEvent(UBC_ID_HOME_CLICK, UBC_TYPE_CLICK, UBC_PAGE_HOME_BODY, UBC_VALUE_LOADINGTIME, json.toString())
    }

    /**
     * ubcType defaults to click, and an explicit null leaves "type" out. From and ID are fixed to
     * the guide ones, and page is always put.
     */
    fun ubcGuideEvent(
        ubcType: String? = UBC_TYPE_CLICK,
        ubcPage: String,
        ubcValue: String? = null
    ) {
        try {
            /*“from”:String 来源：必填
            “type”:String 事件类型：必填
            “page”:String 按钮页面：选填
            “value”:String 点击到的元素：选填*/
            val json = JSONObject()
            json.put("from", UbcManager.UBC_FROM_GUIDE)
            json.put("type", ubcType)
            json.put("page", ubcPage)

            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)

            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UbcManager.UBC_ID_GUIDE, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * From is home_set and type is always click. Page and value are both optional, and the event
     * goes under UBC_ID_SETTING.
     */
    fun ubcSet(ubcPage: String?, ubcValue: String? = null) {

        try {
            val json = JSONObject()
            json.put("from", UbcManager.UBC_FROM_SET)
            json.put("type", UbcManager.UBC_TYPE_CLICK)
            if (!ubcPage.isNullOrBlank())
                json.put("page", ubcPage)
            if (!ubcValue.isNullOrBlank()) {
                json.put("value", ubcValue)
            }
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UbcManager.UBC_ID_SETTING, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Page is always page_composed, and ext always holds reward_name, even when ubcExt is empty.
     * The event goes under UBC_ID_COMPOSE_SUCCESS.
     */
    fun ubcComposeSuccess(
        ubcType: String,
        ubcExt: String,
        ubcValue: String? = null,
    ) {
        try {
            /*“from”:String 来源：必填
            “type”:String 事件类型：必填
            “page”:String 按钮页面：选填
            “value”:String 点击到的元素：选填*/
            val json = JSONObject()
            json.put("from", UBC_FROM_DECORATION)
            json.put("type", ubcType)
            json.put("page", UBC_PAGE_COMPOSE_SUCCESS)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            val extJson = JSONObject()
            extJson.put(UBC_EXT_COMPOSE_REWARD_NAME, ubcExt)
            json.put("ext", extJson)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_COMPOSE_SUCCESS, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * The caller supplies the page, and ext always carries both reward_name and reward_state. The
     * event goes under UBC_ID_COMPOSE.
     */
    fun ubcCompose(
        ubcPage: String,
        ubcType: String,
        ubcExtName: String,
        ubcExtStatus: String,
        ubcValue: String? = null
    ) {
        try {
            /*“from”:String 来源：必填
            “type”:String 事件类型：必填
            “page”:String 按钮页面：选填
            “value”:String 点击到的元素：选填*/
            val json = JSONObject()
            json.put("from", UBC_FROM_DECORATION)
            json.put("type", ubcType)
            json.put("page", ubcPage)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            val extJson = JSONObject()
            extJson.put(UBC_EXT_COMPOSE_REWARD_NAME, ubcExtName)
            extJson.put(UBC_EXT_COMPOSE_STATUS, ubcExtStatus)
            json.put("ext", extJson)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_COMPOSE, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    fun ubcHouseEvent(
        from: String,
        ubcPage: String,
        ubcType: String,
        ubcValue: String? = null,
        ubcSource: String? = null,
        sceneld: String? = null,
        tabId: String? = null,
        rewardId: String? = null
    ) {
        try {
            /*“from”:String 来源：必填
            “type”:String 事件类型：必填
            “page”:String 按钮页面：选填
            “value”:String 点击到的元素：选填*/
            val json = JSONObject()
            // From is always UBC_FROM_DECORATION and the event ID is always UBC_ID_HOUSE_SHOW.
            json.put("from", UBC_FROM_DECORATION)
            json.put("type", ubcType)
            json.put("page", ubcPage)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            if (!ubcSource.isNullOrBlank())
                json.put("source", ubcSource)
            // The ext object is built when at least one of the three ids is non-blank. Inside it,
            // put drops null ids but keeps empty ones. Example: sceneld "3", tabId null and
            // rewardId "" give ext {"scene_id":"3","reward_id":""}.
            if (!(sceneld.isNullOrBlank() && tabId.isNullOrBlank() && rewardId.isNullOrBlank())) {
                val extJson = JSONObject()
                extJson.put(UBC_EXT_HOUSE_SCENE_ID, sceneld)
                extJson.put(UBC_EXT_HOUSE_TAB_ID, tabId)
                extJson.put(UBC_EXT_COMPOSE_REWARD_ID, rewardId)

                json.put("ext", extJson)
            }

            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_HOUSE_SHOW, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * The caller picks the event ID. Page is fixed to startup_story and type defaults to show.
     */
    fun ubcLaunchStoryEvent(ubcId: String, ubcType: String? = UBC_TYPE_SHOW, ubcValue: String? = null) {
        try {
            /*“from”:String 来源：必填
            “type”:String 事件类型：必填
            “page”:String 按钮页面：选填
            “value”:String 点击到的元素：选填*/
            val json = JSONObject()
            json.put("from", UBC_FROM_DUXIAOXIAO)
            json.put("type", ubcType)
            json.put("page", UBC_PAGE_LAUNCH_STORY)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(ubcId, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * The caller picks "from", page is fixed to remind_card_page, and the event goes under
     * UBC_ID_REMINDER_CARD.
     */
    fun ubcReminderCard(
        ubcFrom: String,
        ubcType: String,
        ubcValue: String? = null
    ) {
        try {
            /*“from”:String 来源：必填
            “type”:String 事件类型：必填
            “page”:String 按钮页面：选填
            “value”:String 点击到的元素：选填*/
            val json = JSONObject()
            json.put("from", ubcFrom)
            json.put("type", ubcType)
            json.put("page", UBC_PAGE_REMIND_CARD)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_REMINDER_CARD, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * The caller picks the edit page. From is fixed to remind_card_page and the ID to
     * UBC_ID_REMINDER_EDIT.
     */
    fun ubcRedminderEdit(
        ubcType: String,
        ubcPage: String,
        ubcValue: String? = null
    ) {
        try {
            /*“from”:String 来源：必填
            “type”:String 事件类型：必填
            “page”:String 按钮页面：选填
            “value”:String 点击到的元素：选填*/
            val json = JSONObject()
            json.put("from", UBC_FROM_REMINDER_CARD_PAGE)
            json.put("type", ubcType)
            json.put("page", ubcPage)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_REMINDER_EDIT, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    fun ubcDropModel(ubcType: String, dropInfo: MaskMsgBean?) {
        /*“from”:*String 来源 duxiaoxiao_reward，必填
    “type”:String 事件类型 展示：show 点击按钮：click，选填
    “page”:String 按钮活控件所在库，选填
    “value”:String 按钮或控件：选填
    “ext”: String 扩展属性 选填*/
        try {

            val json = JSONObject()
            json.put("from", UBC_FROM_DECORATION)
            json.put("type", ubcType)
            json.put("page", UBC_PAGE_FALL_DOWN)
            // A click carries value page_fall_down and no ext, and dropInfo is not read. Any other
            // type carries an ext describing the dropped reward instead of a value.
            if (ubcType == UBC_TYPE_CLICK) {
                json.put("value", UBC_PAGE_FALL_DOWN)
            } else {
                val extJson = JSONObject()
                // A null dropInfo or a null name drops reward_name. reward_type is built with a
                // string template, so in that case it becomes the text null.
                extJson.put(UBC_EXT_REWARD_NAME, dropInfo?.name)
                extJson.put(UBC_EXT_REWARD_TYPE, "${dropInfo?.typeId}")
                // The scene comes from the shared ModelInfoManager.dropSence at the time of the
                // call. Both chat scenes map to short-chat, the topic chat maps to long-speech,
                // and any other scene maps to search.
                when (ModelInfoManager.dropSence) {
                    ModelInfoManager.DropModelSence.CHATEXIT, ModelInfoManager.DropModelSence.CHAT -> {
                        extJson.put(UBC_EXT_SCENE, "short-chat")
                    }

                    ModelInfoManager.DropModelSence.TOPICCHAT -> {
                        extJson.put(UBC_EXT_SCENE, "long-speech")
                    }

                    else -> {
                        extJson.put(UBC_EXT_SCENE, "search")
                    }
                }
                json.put("ext", extJson)
            }

            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UBC_ID_MODEL_DROP, json)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }

    }

    fun ubcTopicChatClickEvent(ubcExt: String?) {
        try {
            val json = JSONObject()
            // currFrom is put as it is, so a null currFrom leaves "from" out.
            json.put("from", UbcManager.currFrom)
            json.put("type", UBC_TYPE_CLICK)

            // Voice is the default, and only the video and child topic sources override it.
            // Example: currFrom UBC_FROM_CHILD gives page topic_child and value child, while
            // currFrom duxiaoxiao_home keeps topic_voice and voice.
            var ubcPage = UBC_PAGE_TOPIC_VOICE
            var ubcValue = UBC_VALUE_VOICE
            when (UbcManager.currFrom) {
                UBC_FROM_TOPIC_VIDEO -> {
                    ubcPage = UBC_PAGE_TOPIC_VIDEO
                    ubcValue = UBC_VALUE_VIDEO
                }
                UBC_FROM_CHILD -> {
                    ubcPage = UBC_PAGE_TOPIC_CHILD
                    ubcValue = UBC_VALUE_CHILD
                }
            }
            json.put("page", ubcPage)
            json.put("value", ubcValue)
            if (!ubcExt.isNullOrBlank()) {
                json.put("ext", ubcExt)
            }
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UbcManager.UBC_ID_TOPIC_CHAT, json)

        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    fun ubcTopicChatDisplayEvent(ubcValue: String?) {
        try {
            val json = JSONObject()
            // From is currFrom only when it is one of the three topic sources, and voice_talk
            // otherwise. Page is currFrom in every case, which matches because each topic from
            // text equals its page constant. Example: currFrom voice_chat gives from voice_talk
            // and page voice_chat.
            json.put("from", if (currFrom == UBC_FROM_TOPIC_VIDEO || currFrom == UBC_FROM_TOPIC_VOICE || currFrom == UBC_FROM_CHILD) currFrom else UbcManager.UBC_FROM_TALK)
            json.put("type", UBC_TYPE_DISPLAY)
            json.put("page", currFrom)
            if (!ubcValue.isNullOrBlank())
                json.put("value", ubcValue)
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubcManager.onEvent(UbcManager.UBC_ID_TOPIC_CHAT, json)

        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    fun ubcTopicChatTimeEvent(isEnd: Boolean) {
        try {
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            if (!isEnd) {
                // A begin call always replaces topicChatFlow, even if an earlier flow was never
                // ended.
                topicChatFlow = ubcManager.beginFlow(UbcManager.UBC_ID_TOPIC_CHAT)
            } else {
                // Ending requires currFrom to still be a topic source. If currFrom changed between
                // the begin and end calls, the end call does nothing and the flow stays stored.
                if (currFrom == UBC_FROM_TOPIC_VOICE || currFrom == UBC_FROM_CHILD || currFrom == UBC_FROM_TOPIC_VIDEO) {
                    topicChatFlow?.let {
                        // The duration is tagged voice, video or child by the same currFrom rule
                        // that ubcTopicChatClickEvent uses.
                        var ubcValue = UBC_VALUE_VOICE
                        when (UbcManager.currFrom) {
                            UBC_FROM_TOPIC_VIDEO -> {
                                ubcValue = UBC_VALUE_VIDEO
                            }
                            UBC_FROM_CHILD -> {
                                ubcValue = UBC_VALUE_CHILD
                            }
                        }
                        ubcManager.flowSetValueWithDuration(it, ubcValue)
                        ubcManager.flowEnd(it)

                    }
                }
            }
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    // Event names, sources, pages and values of the statistics the pages report.
    const val UBC_EXT_CLOSE_ID = "close_id"
    /**
     * Unlike the numeric event IDs above, the UBC_ID_* texts in this group are words. Some texts
     * repeat earlier ones: UBC_EXT_TAB_ID equals UBC_EXT_HOUSE_TAB_ID, and
     * UBC_FROM_DUXIAOXIAO_REWARD equals UBC_FROM_DECORATION.
     */
    const val UBC_EXT_CURRENT_COLOR = "current_color"
    const val UBC_EXT_FACTORY_STATUS = "factory_status"
    const val UBC_EXT_GIFT_CONTENT = "gift_content"
    const val UBC_EXT_GIFT_LOCA = "gift_loca"
    const val UBC_EXT_GIFT_NUMBER = "gift_number"
    const val UBC_EXT_ITEM_LIST = "item_list"
    const val UBC_EXT_KEY_SKILL = "key_skill"
    const val UBC_EXT_KEY_WORD = "key_word"
    const val UBC_EXT_LUCKY_NUM = "lucky_num"
    const val UBC_EXT_MANUAL_ID = "manual_id"
    const val UBC_EXT_REWARD_LIST = "reward_list"
    const val UBC_EXT_REWARD_NUMBER = "reward_number"
    const val UBC_EXT_STAR_NUMBER = "star_number"
    const val UBC_EXT_SUCCESS_RATE = "success_rate"
    const val UBC_EXT_TAB_ID = "tab_id"
    const val UBC_FROM_CHAT = "chat"
    const val UBC_FROM_DUXIAOXIAO_APP = "duxiaoxiao_app"
    const val UBC_FROM_DUXIAOXIAO_CHILD = "duxiaoxiao_child"
    const val UBC_FROM_DUXIAOXIAO_REWARD = "duxiaoxiao_reward"
    const val UBC_FROM_SEARCH_LANDING = "search_landing"
    const val UBC_ID_CHILD_CLOSE = "child_close"
    const val UBC_ID_CHILD_SKILL_FIXED = "child_skill_fixed"
    const val UBC_ID_CHILD_SKILL_SWITCH = "child_skill_switch"
    const val UBC_ID_CHILD_SKILL_TEST = "child_skill_test"
    const val UBC_ID_CHILD_SKILL_TEST_RESULT = "child_skill_test_result"
    const val UBC_ID_CHILD_VOICE_BUTTOM = "child_voice_buttom"
    const val UBC_ID_DAILY_TASK = "daily_task"
    const val UBC_ID_DAILY_TASK_GIFT = "daily_task_gift"
    const val UBC_ID_DAILY_TASK_STAR = "daily_task_star"
    const val UBC_ID_DECORATION = "decoration"
    const val UBC_ID_DRESS_UP = "dress_up"
    const val UBC_ID_DYE = "dye"
    const val UBC_ID_MANUAL = "manual"
    const val UBC_ID_OBTAIN_SHARE = "obtain_share"
    const val UBC_ID_RANDOM = "random"
    const val UBC_ID_REWARD_POP = "reward_pop"
    const val UBC_ID_SHARE_CLICK = "share_click"
    const val UBC_ID_SHARE_SHOW = "share_show"
    const val UBC_ID_TOPIC_GUESS_PICTURE = "topic_guess_picture"
    const val UBC_PAGE_ACHIEVEMENT_GIFT = "achievement_gift"
    const val UBC_PAGE_CHILD_SKILLSHIZI_POP = "child_skillshizi_pop"
    const val UBC_PAGE_CHILD_TESTSCORE_POP = "child_testscore_pop"
    const val UBC_PAGE_CHILD_TEST_POP = "child_test_pop"
    const val UBC_PAGE_CLOAK_ROOM = "cloak_room"
    const val UBC_PAGE_DAILY_GIFT = "daily_gift"
    const val UBC_PAGE_DAILY_STAR = "daily_star"
    const val UBC_PAGE_DAILY_TASK = "daily_task"
    const val UBC_PAGE_DYE = "dye"
    const val UBC_PAGE_FACTORY_COLOR = "factory_color"
    const val UBC_PAGE_FACTORY_MANUAL = "factory_manual"
    const val UBC_PAGE_FACTORY_RANDOM = "factory_random"
    const val UBC_PAGE_GRADE_BOARD = "grade_board"
    const val UBC_PAGE_GUIDE_CHANGE_DRESS = "guide_change_dress"
    const val UBC_PAGE_GUIDE_CHANGE_FUNITURE = "guide_change_funiture"
    const val UBC_PAGE_MANUAL = "manual"
    const val UBC_PAGE_QUESTION_BOARD = "question_board"
    const val UBC_PAGE_RANDOM = "random"
    const val UBC_PAGE_SET_CHARACTER = "set_character"
    const val UBC_PAGE_SET_CHARACTERCHANGE = "set_characterchange"
    const val UBC_SOURCE_CLOAKROOM_FACTORY = "cloakroom_factory"
    const val UBC_SOURCE_HOME_DRESSUP = "home_dressup"
    const val UBC_SOURCE_HOME_FACTORY = "home_factory"
    const val UBC_SOURCE_HOME_PAGE = "home_page"
    const val UBC_TYPE_LAODING_FAILED = "laoding_failed"
    const val UBC_TYPE_LOADING_SUCCESS = "loading_success"
    const val UBC_TYPE_TESTAGAIN_CLICKK = "testagain_clickk"
    const val UBC_TYPE_TEST_CLICK = "test_click"
    const val UBC_TYPE_TRAVELMODEL_DOWNLOAD = "travelmodel_download"
    const val UBC_TYPE_TRAVELMODEL_UPDATE = "travelmodel_update"
    const val UBC_VALUE_CHARACTER_COLD = "character_cold"
    const val UBC_VALUE_CHARACTER_ENTHUSIASM = "character_enthusiasm"
    const val UBC_VALUE_CHILD_CLOSE_FAIL = "child_close_fail"
    const val UBC_VALUE_CHILD_CLOSE_SUCCESS = "child_close_success"
    const val UBC_VALUE_CHILD_POP1 = "child_pop1"
    const val UBC_VALUE_CHILD_POP2 = "child_pop2"
    const val UBC_VALUE_CHILD_POP3 = "child_pop3"
    const val UBC_VALUE_CLOSE = "close"
    const val UBC_VALUE_DEPOT_VIDEO_START = "depot_video_start"
    const val UBC_VALUE_FACTORY_COLOR_SELECT = "factory_color_select"
    const val UBC_VALUE_FACTORY_ITEM = "factory_item"
    const val UBC_VALUE_FACTORY_ITEM_PANEL = "factory_item_panel"
    const val UBC_VALUE_FACTORY_MAKE = "factory_make"
    const val UBC_VALUE_FACTORY_RETURN = "factory_return"
    const val UBC_VALUE_HINT_SHOW = "hint_show"
    const val UBC_VALUE_HOME_TEXT_CHAT = "home_text_chat"
    const val UBC_VALUE_PUSH_COLLECT_STAR_OFF = "push_collect_star_off"
    const val UBC_VALUE_PUSH_COLLECT_STAR_ON = "push_collect_star_on"
    const val UBC_VALUE_QUESTION_BOARD_SHOW = "question_board_show"
    const val UBC_VALUE_SHARE_TEXT_CHAT = "share_text_chat"
    const val UBC_VALUE_SIGNIN = "signin"
    const val UBC_VALUE_SKILL = "skill"
    const val UBC_VALUE_SLIDE_DAY = "slide_day"
    const val UBC_VALUE_START_TRAVEL = "start_travel"
    const val UBC_VALUE_TASK_CLOSE = "task_close"
    const val UBC_VALUE_TASK_GET_GIFT = "task_get_gift"
    const val UBC_VALUE_TASK_GET_STAR = "task_get_star"
    const val UBC_VALUE_TESTPOP_1 = "testpop_1"
    const val UBC_VALUE_TESTPOP_2 = "testpop_2"
    const val UBC_VALUE_VOICE_CLOSE = "voice_close"
    const val UBC_VALUE_VOICE_END = "voice_end"
    const val UBC_VALUE_VOICE_START = "voice_start"
    const val UBC_VALUE_VOICE_WAKEUP_OFF = "voice_wakeup_off"
    const val UBC_VALUE_VOICE_WAKEUP_ON = "voice_wakeup_on"

    /** Kotlin callers write UbcManager.setCurrFrom(x); the JVM name keeps clear of the property setter. */
    @JvmName("changeCurrFrom")
    fun setCurrFrom(from: String?) {
        // This only assigns the field. The change shows in later ubcEvent calls without ubcFrom
        // and in the topic-chat methods. A null value makes the display event send from voice_talk
        // and no page.
        currFrom = from
    }

    /**
     * 一次统计：事件名加上调用方给的参数（依次放进 values），与其他统计一样交给 ubcEvent 上报。
     */
    private fun report(event: String, vararg values: Any?) {
        // The values are copied into ext as text under keys v0, v1 and so on by position. Nulls
        // are skipped but keep their index. Example: report("x", "show", null, "a") gives ext
        // {"v0":"show","v2":"a"}.
        val ext = JSONObject()
        values.forEachIndexed { i, v -> if (v != null) ext.put("v$i", v.toString()) }
        // The event name becomes the ubcId. The first three values also fill type, page and value,
        // and from falls back to currFrom. ext goes as text, and with no values that text is {},
        // which is not blank, so it is still sent.
        ubcEvent(event, values.getOrNull(0)?.toString(), values.getOrNull(1)?.toString(), values.getOrNull(2)?.toString(), ext.toString())
    }

    /**
     * Like every wrapper below, this forwards its arguments by position: p1 becomes type, p2
     * becomes page, and each non-null argument is also copied into ext.
     */
    fun ubcActive(p1: Any? = null, p2: Any? = null) {
        report("ubcActive", p1, p2)
    }

    /**
     * p3 becomes the value, while p4 and p5 reach the event only through ext keys v3 and v4.
     */
    fun ubcChildEvent(p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null) {
        report("ubcChildEvent", p1, p2, p3, p4, p5)
    }

    /**
     * All three arguments get their own fields: type, page and value.
     */
    fun ubcChildPopEvent(p1: Any? = null, p2: Any? = null, p3: Any? = null) {
        report("ubcChildPopEvent", p1, p2, p3)
    }

    /**
     * Same layout as ubcChildEvent: only the first three arguments get their own fields.
     */
    fun ubcClipboard(p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null) {
        report("ubcClipboard", p1, p2, p3, p4, p5)
    }

    /**
     * Six arguments, the most of any wrapper here. p4 to p6 appear only as v3 to v5 in ext.
     */
    fun ubcDailyTaskEvent(p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null, p6: Any? = null) {
        report("ubcDailyTaskEvent", p1, p2, p3, p4, p5, p6)
    }

    /**
     * p1 to p3 map to type, page and value, and each is repeated in ext.
     */
    fun ubcDuringTravelEvent(p1: Any? = null, p2: Any? = null, p3: Any? = null) {
        report("ubcDuringTravelEvent", p1, p2, p3)
    }

    /**
     * The single argument becomes the type, so no page or value is sent.
     */
    fun ubcDuringTravelPage(p1: Any? = null) {
        report("ubcDuringTravelPage", p1)
    }

    /**
     * p4 appears only as v3 in ext.
     */
    fun ubcGoodsDecompose(p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null) {
        report("ubcGoodsDecompose", p1, p2, p3, p4)
    }

    /**
     * Two arguments, so the event has a type and page but no value.
     */
    fun ubcOpenApp(p1: Any? = null, p2: Any? = null) {
        report("ubcOpenApp", p1, p2)
    }

    /**
     * With no argument, only from and the ext text {} are sent.
     */
    fun ubcOpenChannel(p1: Any? = null) {
        report("ubcOpenChannel", p1)
    }

    /**
     * The argument is sent both as type and as ext key v0.
     */
    fun ubcOpenScreenClick(p1: Any? = null) {
        report("ubcOpenScreenClick", p1)
    }

    /**
     * Shares its layout with ubcOpenScreenClick, under its own event name.
     */
    fun ubcOpenScreenShow(p1: Any? = null) {
        report("ubcOpenScreenShow", p1)
    }

    /**
     * p1 and p2 become type and page.
     */
    fun ubcRemindNotifyCard(p1: Any? = null, p2: Any? = null) {
        report("ubcRemindNotifyCard", p1, p2)
    }

    /**
     * p3 becomes the value, so all three arguments get their own fields.
     */
    fun ubcRoomSpaceEvent(p1: Any? = null, p2: Any? = null, p3: Any? = null) {
        report("ubcRoomSpaceEvent", p1, p2, p3)
    }

    /**
     * p1 and p2 become type and page, and no value is sent.
     */
    fun ubcStarCollect(p1: Any? = null, p2: Any? = null) {
        report("ubcStarCollect", p1, p2)
    }

    /**
     * p4 appears only as v3 in ext.
     */
    fun ubcSuitcaseEvent(p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null) {
        report("ubcSuitcaseEvent", p1, p2, p3, p4)
    }

    /**
     * The single argument becomes the type.
     */
    fun ubcSuitcasePage(p1: Any? = null) {
        report("ubcSuitcasePage", p1)
    }

    /**
     * p1 and p2 become type and page.
     */
    fun ubcTravelGuideEvent(p1: Any? = null, p2: Any? = null) {
        report("ubcTravelGuideEvent", p1, p2)
    }

    /**
     * The single argument becomes the type, so no page or value is sent.
     */
    fun ubcTravelGuidePage(p1: Any? = null) {
        report("ubcTravelGuidePage", p1)
    }

    /**
     * p1 and p2 become type and page.
     */
    fun ubcTravelHomeEvent(p1: Any? = null, p2: Any? = null) {
        report("ubcTravelHomeEvent", p1, p2)
    }

    /**
     * p1 to p3 map to type, page and value.
     */
    fun ubcTravelModelLoad(p1: Any? = null, p2: Any? = null, p3: Any? = null) {
        report("ubcTravelModelLoad", p1, p2, p3)
    }

    /**
     * No arguments, so the event carries only from and the ext text {}.
     */
    fun ubcTravelRANK() {
        report("ubcTravelRANK")
    }

    /**
     * The single argument becomes the type and ext key v0.
     */
    fun ubcTravelRecordClick(p1: Any? = null) {
        report("ubcTravelRecordClick", p1)
    }

    /**
     * No arguments, so the event carries only from and the ext text {}.
     */
    fun ubcTravelRecordShow() {
        report("ubcTravelRecordShow")
    }

    fun ubcSignIn(type: String? = null, value: String? = null, ext: String? = null, ubcSource: String? = null) {
        // Calls ubcEvent directly instead of going through report. ext is whatever text the caller
        // gives, with no v keys, page is never sent, and the event name ubcSignIn is the ID.
        ubcEvent("ubcSignIn", type, null, value, ext, ubcSource = ubcSource)
    }
}
