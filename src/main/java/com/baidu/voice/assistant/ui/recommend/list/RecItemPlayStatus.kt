/*
 * Marker annotation for properties and parameters, plus string constants for play-status values.
 */
package com.baidu.voice.assistant.ui.recommend.list

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * SOURCE retention means the annotation is dropped at compile time and invisible to reflection.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class RecItemPlayStatus  {
    companion object {
        const val PLAYING_STATUS: String = "PLAYING_STATUS"
        const val NOT_PLAY_STATUS: String = "NOT_PLAY_STATUS"
        const val UNKNOW_STATUS: String = "UNKNOW_STATUS"
        const val DEFAULT_STATUS: String = "DEFAULT_STATUS"
    }

}
