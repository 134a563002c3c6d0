/*
 * A source-retained annotation for properties and parameters that is dropped at compile time. Its
 * companion object holds two string constants.
 */
package com.baidu.voice.assistant.ui.weather

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class CitySelectOpenSource {
    companion object {
        const val NORMAL = "SOURCE_HOME"
        const val TEXT_MODE = "SOURDCE_TEXT_MODE"
    }
}
