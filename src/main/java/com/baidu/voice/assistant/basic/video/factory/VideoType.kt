/*
 * Source-retained marker for Int values meant to be MINI (0) or SHORT_VIDEO (1).
 */
package com.baidu.voice.assistant.basic.video.factory

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class VideoType{
    companion object{
        const val MINI = 0
        const val SHORT_VIDEO = 1
    }
}
