/*
 * Defines six integer codes, zero to five, as companion constants.
 */
package com.baidu.voice.assistant.ui.travel.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * SOURCE retention drops the annotation after compilation, leaving only constants.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ObserverResponseType {
    companion object {

        const val INIT = 0

        const val SELECT = 1

        const val ADD = 2

        const val REMOVE = 3

        const val SELECT_ITEM = 4

        const val BUY = 5
    }
}
