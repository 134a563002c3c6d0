/*
 * Declares the Int constants NORMAL (1) and LOADING (0) inside a source-only annotation class.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewmodel

import kotlin.annotation.AnnotationRetention

/**
 * With SOURCE retention, this annotation cannot be seen through reflection at runtime.
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class ViewType {
    companion object {
        const val NORMAL: Int = 1
        const val LOADING: Int = 0
    }
}
