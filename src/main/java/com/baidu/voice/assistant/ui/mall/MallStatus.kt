/*
 * Source-retained marker for properties and parameters that hold one of the companion's mall
 * status strings.
 */
package com.baidu.voice.assistant.ui.mall

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class MallStatus {
    companion object {
        const val BUY = "buy"
        const val SALE = "sale"
        const val UNKONW = "unknow"
    }
}
