/*
 * Gathers the shared constants of the upgrade flow: message ids, tip texts, extra and bundle keys,
 * broadcast action names and the no-wifi prompt pieces. Every const val is inlined where it is
 * used, so only DOWNLOAD_SAVE_PATH and showUpgradeGuideDot start object initialization, and that
 * needs ApplicationDelegate to hand back the application already.
 */
package com.baidu.voice.assistant.upgrade

import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.utils.DelegatesExt

object UpgradeConstant {
    /**
     * Computed once, when the object is first initialized, from the app's internal files
     * directory, so it stays fixed for the process; for example, a files directory of <filesDir>
     * gives <filesDir>/duxiaoxiao.
     */
    val DOWNLOAD_SAVE_PATH =
        ApplicationDelegate.getApplication().filesDir.absolutePath + "/duxiaoxiao"
    /**
     * 已是最新版本的消息编号
     */
    const val MESG_ID_ONE = "1"
    /**
     * 有版本可以更新的消息编号
     */
    const val MESG_ID_TWO = "2"
    /**
     * 版本下载过程中的消息编号
     */
    const val MESG_ID_THREE = "3"


    const val TIP_NEWEST_VERSION = "已是最新版本"
    const val TIP_ERROR_NETWORK = "网络无连接"
    const val TIP_ERROR_DOWLOAD = "下载失败，请稍后重试"


    /**
     * EXTRA_KEY_PROGRESS and EXTRA_KEY_MESSAGE_DETAIL hold the same strings as KEY_PROGRESS and
     * KEY_MESSAGE_DETAIL below, so either constant reads or writes the same entry.
     */
    const val EXTRA_KEY_CLIENTINFO = "clientInfo"
    const val EXTRA_KEY_RULEINFO = "ruleInfo"
    const val EXTRA_KEY_PROGRESS = "progress"
    const val EXTRA_KEY_EXCEPTION = "exception"
    const val EXTRA_KEY_SERVICE_STATUS = "serviceStatus"
    const val EXTRA_KEY_MESSAGE_DETAIL = "messageDetail"

    const val KEY_DOWNLOAD = "download"
    const val KEY_PROGRESS = "progress"
    const val KEY_MESSAGE_DETAIL = "messageDetail"
    const val KEY_MSG_ID = "msgId"
    const val KEY_UPGRADE_GUIDE_DOT = "UPGRADE_GUIDE_DOT"

    const val UPGRADE_STATUS_UN_AVAILABLE = "0"
    const val UPGRADE_STATUS_AVAILABLE = "1"
    /**
     * Holds the same string as UPGRADE_STATUS_AVAILABLE, so a comparison against either one also
     * matches the other.
     */
    const val UPGRADE_STATUS_FORCE = "1"
    const val BIND_NOT_START_SERVICE = 0
    /**
     * Upper end of the progress range.
     */
    const val DOWNLOAD_MAX_PROGRESS = 100

    /**
     * 广播更新状态信息
     */
    const val DOWNLOAD_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE"
    const val DOWNLOAD_STATUS_MERGE = "com.baidu.clientupdate.download.STATUS_MERGE"
    const val DOWNLOAD_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE"

    /**
     * 广播sign校验失败
     */
    const val RSA_STATUS_FAIL = "com.baidu.clientupdate.RSA.STATUS_FAIL"
    /**
     * 升级状态信息，通过service来传递
     */
    const val SERVICE_DOWNLOAD_STATUS_CHANGE = "com.baidu.voice.assistant.download.STATUS_CHANGE"
    /**
     * These action names use a different prefix from the clientupdate actions above, so a filter
     * registered for one set does not match the other.
     */
    const val SERVICE_DOWNLOAD_PROGRESS_CHANGE = "com.baidu.voice.assistant.download.PROGRESS_CHANGE"
    const val SERVICE_RSA_STATUS_FAIL = "com.baidu.voice.assistant.RSA.STATUS_FAIL"
    const val SERVICE_UPGRADE_STATUS = "com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS"

    /**
     * 2G/3G网络是否提示
     */
    const val NO_WIFI_TITLE = "非wifi状态"
    /**
     * The prefix and suffix wrap a download size in megabytes, so a size of 12 gives prefix + "12"
     * + suffix as the prompt text.
     */
    const val NO_WIFI_CONTENT_PREFIX = "你当前处于非wifi环境，下载将会消耗"
    const val NO_WIFI_CONTENT_SUFFIX = "M流量，是否继续?"

    /**
     * Dismiss 延迟
     */
    const val DISMISS_DELAY_TIME = 500L


    /**
     * 是否显示升级的导航栏小红点
     */
    var showUpgradeGuideDot by DelegatesExt.preference(ApplicationDelegate.getApplication(), KEY_UPGRADE_GUIDE_DOT, false)
}
