/*
 * A source-retained annotation lets lint restrict annotated properties and parameters to the two
 * open-source constants below.
 */
package com.baidu.voice.assistant.ui.webview

import androidx.annotation.StringDef

/**
 * 浏览器 扩展的属性
 * 记录打开的类型
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(value = [SearchResultOpenSource.NORMAL, SearchResultOpenSource.WEATHER])
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class SearchResultOpenSource {
    companion object {
        const val WEATHER = "SOURCE_WEATHER"
        const val NORMAL = "SOURCE_NARMAL"
    }
}
