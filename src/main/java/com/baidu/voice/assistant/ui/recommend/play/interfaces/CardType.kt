/*
 * Names three integer card kinds and an annotation marking Int values that hold one.
 */
package com.baidu.voice.assistant.ui.recommend.play.interfaces

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Dropped after compiling, so nothing checks these values at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class CardType {

    companion object {
        const val IMAGE_TEXT = 0
        const val SHORT_VIDEO = 1
        const val MINI_VIDEO = 2
    }
}
