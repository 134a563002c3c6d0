/*
 * Tags properties and parameters that hold one of the page-source strings below; each value equals
 * its constant name, and SOURCE retention leaves no runtime check.
 */
package com.baidu.voice.assistant.ui.mall

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class MallPageSource {
    companion object {
        const val SOURCE_HOME = "SOURCE_HOME"//首页-动画
        const val SOURCE_DECORATION = "SOURCE_DECORATION"//换装
        const val SOURCE_DRESS = "SOURCE_DRESS"//可配饰
        const val SOURCE_TRUNK = "SOURCE_TRUNK"//素材仓
    }
}
