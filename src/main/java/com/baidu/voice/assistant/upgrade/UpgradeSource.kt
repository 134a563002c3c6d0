/*
 * Marks a String property or parameter as one of two upgrade entry points, which lint checks only
 * at compile time.
 */
package com.baidu.voice.assistant.upgrade

import androidx.annotation.StringDef

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@StringDef(value = [UpgradeSource.SOURCE_HOME, UpgradeSource.SOURCE_ABOUT])
annotation class UpgradeSource {
    companion object {
        const val SOURCE_HOME = "SOURCE_HOME"
        const val SOURCE_ABOUT = "SOURCE_ABOUT"
    }
}
