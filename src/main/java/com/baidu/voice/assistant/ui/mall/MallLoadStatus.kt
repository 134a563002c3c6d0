/*
 * Tags properties and parameters that hold one of the mall load-state strings below; SOURCE
 * retention means nothing checks this at runtime.
 */
package com.baidu.voice.assistant.ui.mall

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class MallLoadStatus {
    companion object {
        //wifi提醒条
        const val NOT_WIFI = "NOT_WIFI"
        //加载失败条
        const val LOAD_ERROR = "LOAD_ERROR"
        //素材为空图片
        const val NOT_MATERIAL = "NOT_MATERIAL"
        //加载中整个界面隐藏，加载动画图片显示
        const val LOADING = "LOADING"
    }
}
