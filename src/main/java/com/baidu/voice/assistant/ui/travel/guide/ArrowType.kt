/*
 * Int codes for a guide hint's arrow placement, grouped under a source-retained annotation that
 * does not survive compilation.
 */
package com.baidu.voice.assistant.ui.travel.guide

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class ArrowType {
    companion object {
        const val ARROW_DOWN_CENTER = 0
        const val ARROW_DOWN_RIGHT = 1
        const val ARROW_DOWN_RIGHT_LONG = 2
        const val ARROW_DOWN_LEFT = 3
        const val ARROW_UP_CENTER = 4
    }
}
