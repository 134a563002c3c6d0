package com.baidu.voice.assistant.upgrade

import androidx.annotation.IntDef

/**
 * Source retention means lint checks this only at compile time. Any int is accepted at runtime. A
 * new status must also be added to this list.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@IntDef(value = [UpgradeServiceStatus.UNKNOW, UpgradeServiceStatus.CHECK_START, UpgradeServiceStatus.CHECK_INVOKING, UpgradeServiceStatus.CHECK_COMPLETE, UpgradeServiceStatus.CHECK_EXCEPTION, UpgradeServiceStatus.CHECK_ERROR_NETWORK, UpgradeServiceStatus.CHECK_ERROR_SERVER, UpgradeServiceStatus.CHECK_ERROR_PERMISSION, UpgradeServiceStatus.CHECK_ERROR_UNKNOW, UpgradeServiceStatus.DOWNLOAD_DOWNLOADING, UpgradeServiceStatus.DOWNLOAD_PAUSE, UpgradeServiceStatus.DOWNLOAD_RESUME, UpgradeServiceStatus.DOWNLOAD_FINISH, UpgradeServiceStatus.DOWNLOAD_DELETE, UpgradeServiceStatus.DOWNLOAD_CANCEL, UpgradeServiceStatus.DOWNLOAD_NEWWORK_LOST, UpgradeServiceStatus.DOWNLOAD_NEWWORK_AVAILABLE, UpgradeServiceStatus.DOWNLOAD_UNKNOWN, UpgradeServiceStatus.RSA_STATUS_FAIL])
annotation class UpgradeServiceStatus {

    companion object {
        /**
         * 升级检查状态
         */
        const val UNKNOW = 0//未知状态
        const val CHECK_START = 1//检查开始
        const val CHECK_INVOKING = 2//检查中
        const val CHECK_COMPLETE = 3//检查完成
        const val CHECK_EXCEPTION = 4//检查异常
        const val CHECK_ERROR_NETWORK = 5
        const val CHECK_ERROR_SERVER = 6
        const val CHECK_ERROR_PERMISSION = 7
        const val CHECK_ERROR_UNKNOW = 8//升级检查未知错误
        //下载状态
        const val DOWNLOAD_DOWNLOADING = 9
        const val DOWNLOAD_PAUSE = 10
        const val DOWNLOAD_RESUME = 11
        const val DOWNLOAD_FINISH = 12//下载完成
        const val DOWNLOAD_DELETE = 13
        const val DOWNLOAD_CANCEL = 14
        const val DOWNLOAD_NEWWORK_LOST = 15//网络断开
        const val DOWNLOAD_NEWWORK_AVAILABLE = 16//网络可用
        const val DOWNLOAD_UNKNOWN = 17
        const val RSA_STATUS_FAIL = 18
    }
}
