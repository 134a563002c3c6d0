/*
 * String constants naming landing-page kinds for jump links, grouped under an annotation so
 * properties and parameters can be marked with it.
 */
package com.baidu.voice.assistant.ui.recommend.list

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention

/**
 * Source retention drops the marker at compile time, so nothing checks it at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class JumpLinkType {

    companion object {

        const val TYPE_MINI_VIDEO_LANDING = "TYPE_MINI_VIDEO_LANDING"

        const val TYPE_SHORT_VIDEO_LANDING = "TYPE_SHORT_VIDEO_LANDING"

        const val TYPE_IMAGE_TEXT_LANDING = "TYPE_IMAGE_TEXT_LANDING"

    }

}
