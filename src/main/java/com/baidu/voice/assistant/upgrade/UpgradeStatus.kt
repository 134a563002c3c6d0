/*
 * Lists the five int states of the upgrade action. The IntDef lets lint flag other ints at compile
 * time, but at runtime any int passes.
 */
package com.baidu.voice.assistant.upgrade

import androidx.annotation.IntDef

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@IntDef(value = [UpgradeStatus.DOWNLOAD, UpgradeStatus.INSTALL, UpgradeStatus.DOWNLOAD_INVOKING, UpgradeStatus.DOWNLOAD_FINISH, UpgradeStatus.DOWNLOAD_FAIL])
annotation class UpgradeStatus {

     companion object {
        const val DOWNLOAD = 0
        const val INSTALL = 1
        const val DOWNLOAD_INVOKING = 2
        const val DOWNLOAD_FINISH = 3
        const val DOWNLOAD_FAIL = 4
    }
}
