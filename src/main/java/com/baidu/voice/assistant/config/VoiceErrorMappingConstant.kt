/*
 * Defines the string codes the voice code reports for failures, grouped by their two-digit prefix,
 * and three predicates that sort a reported code into a network, microphone or no-speech category.
 * Each predicate matches the exact four-character string against its own fixed set of constants,
 * and none of the codes appears in more than one set. A null or unlisted code makes all three
 * return false.
 */
package com.baidu.voice.assistant.config

/**
 * The codes are plain vals rather than const vals on a singleton, so Java callers reach them
 * through INSTANCE getters rather than static fields.
 */
object VoiceErrorMappingConstant {


    // 语音错误码定义(android)
    // 应用参数错误
    val ERROR_CODE_APP_PARAM_ERROR = "0106"
    // 无录音权限
    val ERROR_CODE_RECORD_NO_PERMISSION = "0103"
    // VDA 请求失败
    val ERROR_CODE_VDA_EXCEPTION = "0501"
    // 非 https 请求
    val ERROR_CODE_NOT_HTTPS_ERROR = "0109"
    // 未知错误
    val ERROR_CODE_UNKNOWN = "07"

    // 通用忙，语音系统繁忙
    val ERROR_CODE_COMMON_BUSY = "0502"
    // 通用入队失败
    val ERROR_CODE_COMMON_ENQUEUE_ERROR = "0503"
    // 通用播放异常
    val ERROR_CODE_DECODER_EXCEPTION = "0504"
    // 通用列表不合法
    val ERROR_CODE_COMMON_PROPERTY_LIST_INVALID = "0505"

    // so 库加载失败
    val ERROR_CODE_SO_LOADING_ERROR = "0105"
    // 音频录制失败
    val ERROR_CODE_AUDIO_RECORDER_EXCEPTION = "0101"
    // 录音机不可用
    val ERROR_CODE_VOICE_RECORDER_UNAVAILABLE = "0102"

    // 获取 token 失败
    val ERROR_CODE_GET_TOKEN_ERROR = "0107"
    // 获取 url 失败
    val ERROR_CODE_GET_URL_FERROR = "0108"

    // dns 解析失败
    val ERROR_CODE_DNS_CONNECT_TIMEOUT = "0201"
    // 网络连接超时
    val ERROR_CODE_NETWORK_CONNECT_TIMEOUT = "0202"
    //  网络连接异常
    val ERROR_CODE_NETWORK_CONNECT_UNSTABLE="0205"
    // 请检查设备网络链接
    val ERROR_CODE_NETWORK_UNAVAILABLE = "0203"
    // decoder token 获取失败
    val ERROR_CODE_DECODER_TOKEN_FAILED = "0204"

    // 未识别到语音 0301
    val ERROR_CODE_NO_SPEECH = "0301"
    // 长时间静音 0302
    val ERROR_CODE_SPEECH_SHORT = "0302"

    // 服务端错误
    // url 参数错误
    val ERROR_CODE_SERVER_PARAM_ERROR = "0401"
    // 服务端处理出错
    val ERROR_CODE_SERVER_PROCESS_ERROR = "0407"
    // 服务端识别出错
    val ERROR_CODE_SERVER_RECOGN_ERROR = "0402"
    // 服务端数据审计出错
    val ERROR_CODE_SERVER_AUC_ERROR = "0408"
    // 语音过长
    val ERROR_CODE_SPEECH_TOO_LONG = "0403"
    // 未识别到
    val ERROR_CODE_SERVER_NOT_FIND_RESULT = "0404"
    // 打断
    val ERROR_CODE_INTERRUPTION = "0104"
    // 语音质量低
    val ERROR_CODE_SPEECH_QUALITY_PROBLEM = "0405"
    // APPNAME 未知错误
    val ERROR_CODE_APPNAME_UNKNOWN_ERROR = "0406"
    // MIC 不可用
    val ERROR_CODE_MIC_UNAVAILABLE = "0604"
    /**
     * 短按和长按模式下的错误上报
     */
    // 长按模式下进入短按事件，统称为 0601
    val ERROR_CODE_SHORT_PRESS_IN_LONG_PRESS_MODE = "0601"
    // 本地网络超时 0602
    val ERROR_CODE_LOCAL_NETWORK_TIMEOUT = "0602"
    // 无本地网络 0603
    val ERROR_CODE_NO_LOCAL_NETWORK = "0603"
    // 语音插件错误
    val VOICE_PLUGIN_ERROR_NETWORK_ENTRY_IN = "0606"
    /**
     * The plugin codes 0606 to 0610 belong to none of the sets below, so isNetError returns false
     * for them even when their name mentions the network.
     */
    val VOICE_PLUGIN_ERROR_NETWORK_LISTENER_CHANGE = "0607"
    val VOICE_PLUGIN_ERROR_LOCAL_ANALYSIS_FAIL = "0608"
    val VOICE_PLUGIN_ERROR_BLUETOOTH_MIC_INITIAL_FAILED = "0609"
    val VOICE_PLUGIN_ERROR_BLUETOOTH_HEADSET_DISCONNECTED = "0610"

    // 未识别到语音
    val ERROR_CODE_VOICE_UNSENSE = "0611"

    // 搜索判定错误点刷新页面
    val VOICE_CODE_SEARCH_REVEAL_DETAIL = "0613"
    // 搜索判定错误技能回复
    val VOICE_CODE_SEARCH_ERROR = "0614"

    // 屏蔽词
    val VOICE_CODE_PAM_CUT = "0615"

    // 设置中关闭语音唤醒
    val VOICE_CODE_SETTING_WAKEUP_CLOSE = "0901"
    // 其他方式唤醒
    val VOICE_CODE_OTHER_WAKEUP = "0902"


    /**
     * Counts six codes as network failures: 0201, 0202, 0203, 0205, 0602 and 0603. The decoder
     * token code 0204 is left out, so "0205" gives true but "0204" gives false.
     */
    fun isNetError(errorCode: String?): Boolean {
        // Kotlin's == on a String? compares contents and is null-safe, so a null argument is
        // unequal to every constant and the result is false rather than an exception.
        return (errorCode == ERROR_CODE_DNS_CONNECT_TIMEOUT
                || errorCode == ERROR_CODE_NETWORK_CONNECT_TIMEOUT
                || errorCode == ERROR_CODE_NETWORK_UNAVAILABLE
                || errorCode == ERROR_CODE_NO_LOCAL_NETWORK
                || errorCode == ERROR_CODE_LOCAL_NETWORK_TIMEOUT
                ||errorCode==ERROR_CODE_NETWORK_CONNECT_UNSTABLE)
    }

    /**
     * Counts four codes as microphone failures: 0604, 0103, 0101 and 0102. The library loading
     * code 0105 is not among them.
     */
    fun isNoMicError(errorCode: String?): Boolean {
        return (errorCode == ERROR_CODE_MIC_UNAVAILABLE
                || errorCode == ERROR_CODE_RECORD_NO_PERMISSION
                || errorCode == ERROR_CODE_AUDIO_RECORDER_EXCEPTION
                || errorCode == ERROR_CODE_VOICE_RECORDER_UNAVAILABLE)
    }

    /**
     * Groups the local no-speech codes 0301 and 0302 with five server codes: 0401, 0402, 0404,
     * 0407 and 0408. The codes 0403, 0405 and 0406 are left out, so "0403" (speech too long)
     * returns false.
     */
    fun isNoSpeechError(errorCode: String?): Boolean {
        return (errorCode == ERROR_CODE_NO_SPEECH
                || errorCode == ERROR_CODE_SPEECH_SHORT
                || errorCode == ERROR_CODE_SERVER_PARAM_ERROR
                || errorCode == ERROR_CODE_SERVER_PROCESS_ERROR
                || errorCode == ERROR_CODE_SERVER_RECOGN_ERROR
                || errorCode == ERROR_CODE_SERVER_AUC_ERROR
                || errorCode == ERROR_CODE_SERVER_NOT_FIND_RESULT)
    }

}
