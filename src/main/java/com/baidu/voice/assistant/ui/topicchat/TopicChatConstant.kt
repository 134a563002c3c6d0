/*
 * Collects the keys, values and integer codes shared by topic-chat code: mode names, state
 * numbers, reply flags, field names, user action names and babysit skill codes. Nothing here holds
 * state; each entry is a compile-time constant, so changing a string or number changes every place
 * that compares against it.
 */
package com.baidu.voice.assistant.ui.topicchat

object TopicChatConstant {
    // 模式
    const val TOPIC_CHAT_MODE = "type"
    /**
     * The four mode values pair with the key TOPIC_CHAT_MODE; they are plain strings, so a mode
     * compared against them must match exactly, case included.
     */
    const val TOPIC_CHAT_VOICE_MODE = "voice_chat"
    const val TOPIC_CHAT_VIDEO_MODE = "video_chat"
    // 宝宝陪伴模式
    const val TOPIC_CHAT_BABY_MODE = "babysit"
    const val TOPIC_CHAT_TEXT_MODE = "text_chat"

    // 状态
    const val TOPIC_CHAT_STAT_IDLE = 0 //态空闲态，其余状态均为忙碌态
    /**
     * State codes are consecutive Ints from 0 through 7, so a new state needs an unused number to
     * stay distinct.
     */
    const val TOPIC_CHAT_STAT_LISTENING = 1 // 录音态
    const val TOPIC_CHAT_STAT_SPEAKING = 2 //说话态
    const val TOPIC_CHAT_STAT_RECOGNIZE = 3 // 识别态
    const val TOPIC_CHAT_STAT_TTS = 4 //播放TTS态
    const val TOPIC_CHAT_STAT_EXCEPTION = 5 //出错态
    const val TOPIC_CHAT_STAT_FEEDBACK = 6 //意图反馈态
    const val TOPIC_CHAT_STAT_TTS_INTERRUPT = 7 //意图打断态

    //选择被动 or 定时查询
    const val TOPIC_CHAT_VALUE_NO_ANSWER = 0//被动
    const val TOPIC_CHAT_VALUE_ANSWER = 1//定时查询

    //心传 key name
    const val TOPIC_CHAT_KEY_INTERACTION = "voice_interaction"
    //宝宝陪伴 5步闯关是否第一次
    const val TOPIC_CHAT_KEY_FIRST_BAYBSIT = "topic_chat_key_first_babysit"
    //宝宝陪伴 关闭流程 跳过ask 流程
    const val TOPIC_CHAT_KEY_BABYSIT_AGE_SKIP_NUM = "topic_chat_key_babysit_age_sikp_num"

    /**
     * Key names for the first-entry flags of voice and video modes, alongside the babysit flag
     * above.
     */
    const val TOPIC_CHAT_KEY_FIRST_VOICE = "topic_chat_key_first_voice"
    const val TOPIC_CHAT_KEY_FIRST_VIDEO = "topic_chat_key_first_video"
    const val TOPIC_CHAT_KEY_ACT = "act"
    const val TOPIC_CHAT_KEY_TOPIC = "new_topic"
    const val TOPIC_CHAT_KEY_HINTS = "hints"
    /**
     * TOPIC_CHAT_VALUE_ACT_TOPIC and TOPIC_CHAT_VALUE_ACT_REG are the two values defined here for
     * the key TOPIC_CHAT_KEY_ACT.
     */
    const val TOPIC_CHAT_VALUE_ACT_TOPIC = "topic"
    const val TOPIC_CHAT_VALUE_ACT_REG = "reg"
    const val TOPIC_CHAT_KEY_IMG = "img"
    // 是否支持分享
    const val TOPIC_CHAT_KEY_IS_SUPPORT_SHARE = "isSupportShare"
    // 用户问题和回复
    const val TOPIC_CHAT_KEY_SHARE_INFO = "shareInfo"
    // 用户问题的 query_id
    const val TOPIC_CHAT_KEY_SHARE_INFO_QUERY_ID = "queryId"
    // 用户问题文本内容
    const val TOPIC_CHAT_KEY_SHARE_INFO_QUERY = "query"
    // 用户回复的 reply_id
    const val TOPIC_CHAT_KEY_SHARE_INFO_REPLY_ID = "replyId"
    // 用户回复文本内容
    const val TOPIC_CHAT_KEY_SHARE_INFO_REPLY = "reply"
    // 测试 case
    const val TOPIC_CHAT_KEY_TEST = "test"
    // 测试 result
    const val TOPIC_CHAT_KEY_TEST_RESULT = "test_result"
    const val TOPIC_CHAT_KEY_NEXT_TIMEGAP = "next_timegap"
    const val TOPIC_CHAT_KEY_NEED_ANSWER = "need_user_answer"
    const val TOPIC_CHAT_KEY_WAIT_USER_ACTION = "wait_user_action"
    const val TOPIC_CHAT_KEY_SKILLS = "skills"
    const val TOPIC_CHAT_KEY_PASS_THROUGH = "pass_through"
    /**
     * Same string as TOPIC_CHAT_KEY_IMG, so the two names cannot be told apart wherever the raw
     * value is compared.
     */
    const val TOPIC_CHAT_KEY_SHARE_INFO_IMG = "img"
    const val TOPIC_CHAT_KEY_SHARE_INFO_IMG_ID = "imgId"
    const val TOPIC_CHAT_KEY_SESSION = "session_id"
    const val TOPIC_CHAT_KEY_EXTRA = "extra"
    //监听态默认行为无动作
    const val TOPIC_CHAT_ACTION_NO_ACTION = "noAction"
    //无动作的时长
    const val TOPIC_NO_ACTION_DURATION = "duration"
    //监听态点击声波
    const val TOPIC_CHAT_ACTION_LISTENING_CLICK_WAVE = "listeningWave"
    //监听态点击身体部位
    const val TOPIC_CHAT_ACTION_LISTENING_CLICK_BODY = "listeningBody"
    //说话态点击身体部位
    const val TOPIC_CHAT_ACTION_SPEAKING_CLICK_BODY = "speakingBody"
    //切换摄像头
    const val TOPIC_CHAT_ACTION_CHANGE_CAMERA = "changeCamera"
    //话题中点击屏幕任意位置
    const val TOPIC_CHAT_ACTION_INTERRUPT = "interrupt"
    /**
     * Key whose values are the action names defined around it, such as noAction, interrupt or
     * takePhoto.
     */
    const val TOPIC_CHAT_ACTION = "action"
    //正常进入拍照翻译
    const val TOPIC_CHAT_ACTION_ENTER_VIDEO = "enterVideo"
    //首次进入拍照翻译
    const val TOPIC_CHAT_ACTION_FIRST_ENTER_VIDEO = "firstEnterVideo"
    const val TOPIC_CHAT_ACTION_TAKE_PHOTO = "takePhoto"
    const val TOPIC_CHAT_ACTION_FIRST = "first"
    const val TOPIC_CHAT_KEY_QUIT_SKILL = "quit_skill"
    //宝宝陪伴 关闭啊流程 弹板显示
    const val BABYSIT_SKILL_CHAT = 701
    //宝宝陪伴模式选择哪个宝宝
    const val BABYSIT_SKILL_DEFAULT = 700
    /**
     * Babysit skill codes are 700, 701 and 702; only these three Ints are defined here.
     */
    const val BABYSIT_SKILL_GUIDE = 702


}
