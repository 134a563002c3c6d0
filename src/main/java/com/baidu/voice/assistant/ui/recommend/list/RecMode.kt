/*
 * Names the two string values a recommend-list mode may take.
 */
package com.baidu.voice.assistant.ui.recommend.list

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * SOURCE retention drops the annotation after compiling, so nothing checks these values at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class RecMode {
    companion object {
        const val REC_MODE = "REC_MODE"
        const val PLAY_MODE = "PLAY_MODE"
    }
}
