/*
 * A source-retained annotation for properties and parameters, whose companion holds the string
 * values naming what triggered opening a landing page.
 */
package com.baidu.voice.assistant.ui.weather

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class LandingOpenSource {

    companion object {
        const val NORMAL = "SOURCE_HOME" // 首页触发
        const val REC = "SOURCE_REC" // 语音触发
        const val TEXT_MODE = "SOURDCE_TEXT_MODE"// 文字键盘所触发
    }
}
