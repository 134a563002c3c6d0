/*
 * Central store of app-wide constants: storage keys, asset video names, animation and delay
 * durations in milliseconds, user-facing messages, page addresses and retry dialog texts. Nothing
 * here has behaviour, and callers read these values directly. Const members are inlined into
 * calling code at compile time, so changing one means recompiling the code that uses it.
 */
package com.baidu.voice.assistant.config

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

//全局参数配置类
object Constant {

    /**
     * Marker annotation for the two full-screen style values below. It has no members and does no
     * checking of its own.
     */
    @Retention(RetentionPolicy.RUNTIME)
    annotation class FullScreenStyle

    /**
     * Style values are 1 for landscape and 2 for portrait. They are plain vals, not const, so
     * callers read them through a getter instead of having them inlined.
     */
    @FullScreenStyle
    val FULL_LAND = 1//横屏
    @FullScreenStyle
    val FULL_PORTRAIT = 2//纵屏

    //主页相关配置信息
    const val TOPIC_CHAT_CUR_MODE = "topic_chat_cur_mode"
    const val TOPIC_CHAT_LIST = "topic_chat_list"

    //主页动画相关模型名字
    const val INTIMACY_ANIM = "intimacy.mp4"
    const val HANDLE_SKILL_ANIM = "handle_skill.mp4"
    const val NO_WIFI_ANIM = "no_wifi.mp4"
    const val VOLUMN_ANIM = "volumn.mp4"
    const val SHAKE_ANIM = "shake.mp4"
    const val BABYSIT_GUIDE_ANIM = "babysit_guide.mp4"

    //主页背景视频相关
    const val LOGIN_LOADING_BG_VIDEO = "afx_login_load_bg.mp4"
    const val FIRST_LOGIN_BG_VIDEO = "first_login_bg.mp4"
    //主页功能展示
    const val GUIDE_FUNCTION_VIDEO = "guide_function_video.mp4"

    //主页功能入口最小时长(5s)
    const val HELP_GUIDE_SHOW = 5000L
    //主页开机故事相关
    const val LAUNCH_STORY = "launch_story"
    /**
     * Unlike the const values around it, this is a plain val, so it is read at runtime rather than
     * copied into callers when they are compiled.
     */
    val VIBRATOR_TIME: Long = 300
    //主页数字动画相关时长
    const val ANIM_PROGRESS_LOADING_DURATION = 200L
    //主题相关配置
    const val ANIMATION_ENTER_RECOMMEND_DURACTION = 400L
    /**
     * These durations are in milliseconds, matching the 5000L = 5s convention given for
     * HELP_GUIDE_SHOW. Enter and exit values differ for each page.
     */
    const val ANIMATION_EXIT_RESUTLT_DURACTION = 320L
    const val ANIMATION_ENTER_RESUTLT_DURACTION = 240L
    const val ANIMATION_EXIT_RECOMMEND_DURACTION = 400L
    const val ANIMATION_DISLIKE_ENTER_RECOMMEND_DURACTION = 280L
    const val ANIMATION_DISLIKE_EXIT_RECOMMEND_DURACTION = 200L
    const val ANIMATION_ENTER_LANDING_DURACTION = 320L
    const val ANIMATION_EXIT_LANDING_DURACTION = 240L
    const val DROP_MODEL_DELAY = 300L
    const val TOP_VIEW_Anim_DURATION = 240L

    //推荐页Loading的时长
    const val RECOMMEND_LOADING_LIMIT_TIME = 8000L

    //选择栏目动画Dalta
    const val DELAY_UPDATE_ANIM = 200L
    //时长
    const val SHORT_DELAY = 2000L
    const val MEDIUM_DELAY = 3000L
    const val LENGTH_LONG = 3500L
    //请求返回后延时的时长
    const val DELAY_AFTER_PMS_REQUEST = 500L
    //prv相关
    @Deprecated(message = "该字段之前用于是否同意隐私协议，存在歧义，已废弃")
    const val FIRST_START_APP = "first_start_app"
    const val START_APPTIME = "start_apptime"
    //第一次登陆也视频相关
    const val IS_FIRST_LOGIN = "is_first_login"
    /**
     * Key for the privacy consent flag. Keep it separate from the deprecated FIRST_START_APP key,
     * which stored the same meaning ambiguously.
     */
    const val IS_AGREE_PRIVACY_AGREEMENT = "is_agreed_privacy_agreement"
    //是否已迁移Sp
    const val IS_MIGRATED_SP = "is_migrated_sp"
    //服务端错误
    const val SERVER_ERROR = "检测到异常，请稍后重试"
    //网络有问题
    const val NETWORK_ERROR = "网络不给力，请检查后再使用"
    //Toast提示
    const val REMIND_SHOW_TOAST = "remind_show_toast"
    //http地址
    const val USER_AGREEMENT_URL = "https://assistant.example/assistant/terms"//用户协议
    const val USER_PRIVATE_URL = "https://assistant.example/assistant/privacy"//隐私权声明
    const val TAG_PULL_SETTINGS = "HomeFrgament-pullSettings"
    //是否为第一次启动相机
    const val IS_FIRST_REQUEST_CAMERA = "is_first_request_camera"
    //重试相关
    const val FIRST_RETRY = 1
    const val FIRST_RETRY_TITLE = "出错啦"
    const val FIRST_RETRY_CONTENT = "系统出现错误，晓晓没有成功存储你的信息，请重新试试吧"
    const val FIRST_RETRY_CONFIRM = "重试"
    const val SECOND_RETRY = 2
    const val SECOND_RETRY_TITLE = "出错啦"
    const val SECOND_RETRY_CONTENT = "系统出现错误，请重启APP再次进入试试"
    const val SECOND_RETRY_CONFIRM = "退出并重试"

    //用户状态
    const val  USER_STATUS_ZERO= 0
    const val  USER_STATUS_THREE= -3

    //拉取配置相关
    const val PULL_SETTINGS_SYNC_SUCCESS = "同步拉取配置信息成功"
    /**
     * Messages for configuration pulls, split by synchronous or asynchronous path and by success
     * or failure.
     */
    const val PULL_SETTINGS_SYNC_FAILUE = "同步拉取配置信息失败"
    const val PULL_SETTINGS_ASYNC_SUCCESS = "异步拉取配置信息成功"
    const val PULL_SETTINGS_ASYNC_FAILUE = "异步拉取配置信息失败"
    //长按助手按钮时长
    const val ASSISTANT_CLICK_DURATION = 6000L
    //HttpDns相关
    const val HTTP_DNS_ACCOUNT_ID = "YOUR_HTTP_DNS_ACCOUNT_ID"
    const val HTTP_DNS_LABEL = "duxiaoxiao"

    //高级动效相关
    val LANDING_BACK_HANDEL_DELAY = 250L
}
